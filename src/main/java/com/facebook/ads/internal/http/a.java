package com.facebook.ads.internal.http;

import android.content.Context;

import com.facebook.ads.internal.util.g;
import com.facebook.ads.internal.util.h;
import com.facebook.ads.internal.util.p;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

/**
 * Sends POST requests on a shared cached thread pool and keeps weak handles to their futures per
 * Context, so all requests made for that Context can be cancelled together.
 */
public class a {
    private static final p a_4 = new p();
    /**
     * Cached pool has no upper thread limit; each submitted request gets an idle or new thread.
     */
    private static final ThreadPoolExecutor b = (ThreadPoolExecutor) Executors.newCachedThreadPool(a_4);
    private Context f;
    private final DefaultHttpClient c;
    private final Map<String, String> e_2;
    private final Map<Context, List<WeakReference<Future<?>>>> d;

    // Decompresses a gzip-encoded entity when its content is read.
    private static class a_2 extends HttpEntityWrapper {
        public a_2(HttpEntity entity) {
            super(entity);
        }

        /**
         * A new GZIPInputStream is built on each call, so the stream should be read through once
         * per getContent call.
         */
        public InputStream getContent() throws IOException {
            return new GZIPInputStream(this.wrappedEntity.getContent());
        }

        /**
         * The decompressed size is unknown, so -1 is reported instead of the compressed length of
         * the wrapped entity.
         */
        public long getContentLength() {
            return -1;
        }
    }

    public a(Context context, com.facebook.ads.internal.e adEnvironment) {
        this.f = context;
        BasicHttpParams params = new BasicHttpParams();
        params.setParameter("http.protocol.cookie-policy", "compatibility");
        // Waits at most 10000 ms for a pooled connection; the socket read and connect timeouts
        // below are also 10000 ms.
        ConnManagerParams.setTimeout(params, (long) 10000);
        // Per-route and total limits are both 100, so a single host can use the whole pool.
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(100));
        ConnManagerParams.setMaxTotalConnections(params, 100);
        HttpConnectionParams.setSoTimeout(params, 10000);
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        // The user agent is the value from h.a followed by SDK, AB, AV, BV and locale tags, with
        // the locale read once when the client is built.
        HttpProtocolParams.setUserAgent(params, new StringBuilder(String.valueOf(h.a(context, adEnvironment))).append(" FacebookADsSDK/4.3.0 (AB/").append(com.facebook.ads.internal.dto.e.d).append(";").append("AV/").append(com.facebook.ads.internal.dto.e.f_2).append(";").append("BV/").append(com.facebook.ads.internal.dto.e.g_2).append(";").append("LC/").append(Locale.getDefault().toString()).append(")").toString());
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        if (!g.a()) {
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        } else {
            // On this path https is registered only if setup succeeds; if it throws, no https
            // scheme exists and https requests fail.
            a(params, schemeRegistry);
        }
        this.c = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemeRegistry), params);
        // Requests gzip and adds the extra headers to every request.
        this.c.addRequestInterceptor(new HttpRequestInterceptor() {
            public void process(HttpRequest request, HttpContext context) {
                // A caller's own Accept-Encoding is left untouched, so a caller can opt out of
                // gzip.
                if (!request.containsHeader("Accept-Encoding")) {
                    request.addHeader("Accept-Encoding", "gzip");
                }
                // addHeader appends, so a name already on the request is sent twice instead of
                // replaced.
                for (String name : a.this.e_2.keySet()) {
                    request.addHeader(name, (String) a.this.e_2.get(name));
                }
            }
        });
        // Unwraps gzip-encoded responses.
        this.c.addResponseInterceptor(new HttpResponseInterceptor() {
            public void process(HttpResponse response, HttpContext context) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    Header contentEncoding = entity.getContentEncoding();
                    if (contentEncoding != null) {
                        HeaderElement[] elements = contentEncoding.getElements();
                        int length = elements.length;
                        int i = 0;
                        while (i < length) {
                            // Only the first gzip element matters; the entity is wrapped once and
                            // the loop stops.
                            if (!elements[i].getName().equalsIgnoreCase("gzip")) {
                                i++;
                            } else {
                                response.setEntity(new a_2(response.getEntity()));
                                return;
                            }
                        }
                    }
                }
            }
        });
        // Keys are weak, so an entry goes away once its Context is no longer referenced elsewhere.
        this.d = new WeakHashMap();
        this.e_2 = new HashMap();
    }

    private HttpEntity a(d httpEntity) {
        return httpEntity != null ? httpEntity.a() : null;
    }

    private HttpEntityEnclosingRequestBase a(HttpEntityEnclosingRequestBase requestBase, HttpEntity entity) {
        if (entity != null) {
            requestBase.setEntity(entity);
        }
        return requestBase;
    }

    /**
     * Any exception during setup is swallowed, leaving the registry without https.
     */
    private void a(BasicHttpParams httpParams, SchemeRegistry registry) {
        try {
            SSLSocketFactory sSLSocketFactory = SSLSocketFactory.getSocketFactory();
            sSLSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
            registry.register(new Scheme("https", sSLSocketFactory, 443));
        } catch (Exception e) {
        }
    }

    public void a(String urlString, d httpEntity, c stringResponseCallback) {
        a(urlString, a(httpEntity), null, stringResponseCallback);
    }

    public void a(String urlString, HttpEntity httpEntity, String contentType, c stringResponseCallback) {
        a(this.c, a(new HttpPost(urlString), httpEntity), contentType, stringResponseCallback);
    }

    /**
     * Futures are filed under this.f, the Context given to the constructor, not one passed per
     * call.
     */
    protected void a(DefaultHttpClient client, HttpUriRequest httpUriRequest, String contentType, c stringResponseCallback) {
        if (contentType != null) {
            httpUriRequest.addHeader("Content-Type", contentType);
        }
        Future submit = b.submit(new b(client, new SyncBasicHttpContext(new BasicHttpContext()), httpUriRequest, stringResponseCallback));
        List list = (List) this.d.get(this.f);
        if (list == null) {
            list = new LinkedList();
            this.d.put(this.f, list);
        }
        // Only a weak reference is kept, so a finished future that nothing else holds may be
        // collected and is then skipped by cancel.
        list.add(new WeakReference(submit));
    }

    /**
     * Cancels every still-reachable request for this.f and then drops its list, so later requests
     * start a fresh list.
     */
    public void a(boolean mayInterruptIfRunning) {
        List<WeakReference> list = (List) this.d.get(this.f);
        if (list != null) {
            for (WeakReference weakReference : list) {
                Future future = (Future) weakReference.get();
                if (future != null) {
                    future.cancel(mayInterruptIfRunning);
                }
            }
        }
        this.d.remove(this.f);
    }
}
