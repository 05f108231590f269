package com.video.reverse.pstr;

import android.util.Log;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Fetches a URL and reads its answer as one JSON object.
 */
public class JSONParser {

    /**
     * GET sends the parameters URL-encoded in the query, POST as a form. Returns null, after
     * logging, when the request fails or the answer is not a JSON object.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            HttpUriRequest request;
            // The match is exact and case-sensitive: "post" or any other value goes the GET way. A
            // null method throws here and ends up as a null result.
            if (method.equals("POST")) {
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
                request = httpPost;
            } else {
                // The "?" is always added. For example, name "a b" gives url?name=a+b.
                request = new HttpGet(url + "?" + URLEncodedUtils.format(params, "utf-8"));
            }
            HttpResponse httpResponse = new DefaultHttpClient().execute(request);
            // The status is not checked. Any body that is a JSON object is returned, and an array
            // or plain text returns null.
            return new JSONObject(EntityUtils.toString(httpResponse.getEntity(), "utf-8"));
        } catch (Exception e) {
            Log.e("JSON Parser", "Error fetching " + url + ": " + e);
            return null;
        }
    }
}
