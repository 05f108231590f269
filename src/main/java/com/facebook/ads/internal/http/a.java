/*
 * Builds one Apache DefaultHttpClient and uses it to send POST requests on a cached thread pool
 * that every instance shares. The client has 10-second timeouts, a pool of 100 connections,
 * HTTP/1.1, a composed User-Agent, and http and https schemes. Its interceptors ask for gzip, add
 * the entries of clientHeaderMap, and wrap gzip responses so they decompress as they are read.
 * Requests pass from the public a overloads into the protected a, which submits a b task and files
 * its Future weakly under the constructor's Context, so that a(boolean) can later cancel those
 * Futures.
 */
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
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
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

public class a {
    private static final p threadFactory = new p();
    /**
     * The pool is static, so every instance shares it; a cached pool starts new threads as needed
     * and reuses idle ones.
     */
    private static final ThreadPoolExecutor threadPool = (ThreadPoolExecutor) Executors.newCachedThreadPool(threadFactory);
    private Context context;
    private final DefaultHttpClient httpClient;
    private final Map<String, String> clientHeaderMap;
    /**
     * WeakHashMap keys do not keep a Context alive, and each Future is also held only weakly.
     */
    private final Map<Context, List<WeakReference<Future<?>>>> requestMap;

    // Decompresses a gzip-encoded entity when its content is read.
    private static class GzipDecompressingEntity extends HttpEntityWrapper {
        public GzipDecompressingEntity(HttpEntity entity) {
            super(entity);
        }

        /**
         * Each call puts a new GZIPInputStream over fresh content from the wrapped entity.
         */
        public InputStream getContent() throws IOException {
            return new GZIPInputStream(this.wrappedEntity.getContent());
        }

        public long getContentLength() {
            // The decompressed size is unknown, and the wrapped entity's length would be the
            // compressed size, so this reports -1.
            return -1;
        }
    }

    public a(Context context, com.facebook.ads.internal.e adEnvironment) {
        this.context = context;
        BasicHttpParams params = new BasicHttpParams();
        params.setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);
        // This is the wait for a free pooled connection (10000 ms), separate from the socket
        // timeouts below.
        ConnManagerParams.setTimeout(params, 10000);
        // Both the per-route and the total limit are 100, so one host can take the whole pool.
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(100));
        ConnManagerParams.setMaxTotalConnections(params, 100);
        HttpConnectionParams.setSoTimeout(params, 10000);
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpProtocolParams.setUserAgent(params, h.a(context, adEnvironment) + " FacebookADsSDK/4.3.0 (AB/" + com.facebook.ads.internal.dto.e.d + ";AV/" + com.facebook.ads.internal.dto.e.f_2 + ";BV/" + com.facebook.ads.internal.dto.e.g_2 + ";LC/" + Locale.getDefault() + ")");
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // When g.a() is false the default SSL factory is registered as is; otherwise
        // registerHttpsScheme also sets a hostname verifier and a UTF-8 content charset.
        if (!g.a()) {
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        } else {
            registerHttpsScheme(params, schemeRegistry);
        }
        // The thread-safe manager lets this one client serve requests from many pool threads at
        // once.
        this.httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemeRegistry), params);
        // Requests gzip and adds the extra headers to every request.
        this.httpClient.addRequestInterceptor(new HttpRequestInterceptor() {
            public void process(HttpRequest request, HttpContext context) {
                // A caller's own Accept-Encoding is left alone; gzip is added only when none is
                // present.
                if (!request.containsHeader("Accept-Encoding")) {
                    request.addHeader("Accept-Encoding", "gzip");
                }
                // This runs at request time on pool threads; addHeader appends, so a name already
                // on the request gets a second value.
                for (String name : a.this.clientHeaderMap.keySet()) {
                    request.addHeader(name, a.this.clientHeaderMap.get(name));
                }
            }
        });
        // Unwraps gzip-encoded responses.
        this.httpClient.addResponseInterceptor(new HttpResponseInterceptor() {
            public void process(HttpResponse response, HttpContext context) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    Header contentEncoding = entity.getContentEncoding();
                    if (contentEncoding != null) {
                        HeaderElement[] elements = contentEncoding.getElements();
                        int length = elements.length;
                        int i = 0;
                        // The loop stops at the first element named gzip, in any case; for
                        // "deflate, gzip" the second element matches, and with no gzip the entity
                        // stays unwrapped.
                        while (i < length) {
                            if (!elements[i].getName().equalsIgnoreCase("gzip")) {
                                i++;
                            } else {
                                response.setEntity(new GzipDecompressingEntity(response.getEntity()));
                                return;
                            }
                        }
                    }
                }
            }
        });
        // These maps are set after the interceptors are added, which works because the
        // interceptors read clientHeaderMap only when a request runs.
        this.requestMap = new WeakHashMap<Context, List<WeakReference<Future<?>>>>();
        this.clientHeaderMap = new HashMap<String, String>();
    }

    private HttpEntity paramsToEntity(d requestParams) {
        // Null requestParams gives a null entity, which addEntityToRequestBase then skips.
        return requestParams != null ? requestParams.a() : null;
    }

    private HttpEntityEnclosingRequestBase addEntityToRequestBase(HttpEntityEnclosingRequestBase requestBase, HttpEntity entity) {
        // A null entity leaves the POST with no body.
        if (entity != null) {
            requestBase.setEntity(entity);
        }
        return requestBase;
    }

    private void registerHttpsScheme(BasicHttpParams httpParams, SchemeRegistry registry) {
        try {
            SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
            socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
            registry.register(new Scheme("https", socketFactory, 443));
        } catch (Exception e) {
        }
    }

    public void a(String urlString, d requestParams, c stringResponseCallback) {
        // A null contentType means the protected a adds no Content-Type header.
        a(urlString, paramsToEntity(requestParams), null, stringResponseCallback);
    }

    public void a(String urlString, HttpEntity httpEntity, String contentType, c stringResponseCallback) {
        // Every request made through these overloads is a POST.
        a(this.httpClient, addEntityToRequestBase(new HttpPost(urlString), httpEntity), contentType, stringResponseCallback);
    }

    /**
     * Futures are filed under this.context, the Context given to the constructor, not one passed
     * per call.
     */
    protected void a(DefaultHttpClient client, HttpUriRequest httpUriRequest, String contentType, c stringResponseCallback) {
        if (contentType != null) {
            httpUriRequest.addHeader("Content-Type", contentType);
        }
        // Each request gets its own synchronized context, and it is submitted before being
        // recorded, so it may already be running.
        Future<?> request = threadPool.submit(new b(client, new SyncBasicHttpContext(new BasicHttpContext()), httpUriRequest, stringResponseCallback));
        List<WeakReference<Future<?>>> requestList = this.requestMap.get(this.context);
        // The list for a Context is created the first time that Context files a request.
        if (requestList == null) {
            requestList = new LinkedList<WeakReference<Future<?>>>();
            this.requestMap.put(this.context, requestList);
        }
        // Only a weak reference is stored, so a finished Future that nothing else holds can be
        // collected; its entry stays in the list until the list is removed.
        requestList.add(new WeakReference<Future<?>>(request));
    }

    /**
     * Cancels every still-reachable request for this.context and then drops its list, so later
     * requests start a fresh list.
     */
    public void a(boolean mayInterruptIfRunning) {
        List<WeakReference<Future<?>>> requestList = this.requestMap.get(this.context);
        if (requestList != null) {
            for (WeakReference<Future<?>> requestRef : requestList) {
                // A null result means the Future was already collected, so there is nothing to
                // cancel.
                Future<?> request = requestRef.get();
                if (request != null) {
                    request.cancel(mayInterruptIfRunning);
                }
            }
        }
        // Removing an absent key does nothing.
        this.requestMap.remove(this.context);
    }
}
