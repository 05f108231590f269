/*
 * Small working replacement for a part of the Facebook Audience Network SDK 4.3.0 (not served),
 * with the members that com.facebook.ads.internal.http.a calls.
 */
package com.facebook.ads.internal.http;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/** The parameters of a request. */
public class d {
    private final Map<String, String> params;

    public d(Map<String, String> params) {
        this.params = params;
    }

    /** The parameters as a UTF-8 form to post. */
    public HttpEntity a() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            pairs.add(new BasicNameValuePair(param.getKey(), param.getValue()));
        }
        try {
            return new UrlEncodedFormEntity(pairs, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
