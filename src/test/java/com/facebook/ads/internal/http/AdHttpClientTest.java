/*
 * Drives the client under test against a com.sun HttpServer on a free local port, recording each
 * request's method, Content-Type and body in one queue and each callback outcome in another. The
 * tests check the form-encoded POST, a given content type, the gzip-compressed answer arriving as
 * plain text, and cancelling the pending requests of a Context. Requests to /slow wait on a latch
 * that tearDown opens, so a cancelled request does not hold the server thread for the full ten
 * seconds.
 */
package com.facebook.ads.internal.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.facebook.ads.internal.e;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The ad SDK's HTTP client against a server on this machine that answers gzip-encoded when asked.
 */
@RunWith(RobolectricTestRunner.class)
public class AdHttpClientTest {
    /**
     * Filled on the server's thread and read on the test thread; blocking queues let a poll wait
     * for the other side.
     */
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> outcomes = new LinkedBlockingQueue<>();
    private final CountDownLatch slowAnswer = new CountDownLatch(1);
    /**
     * Flattens both callback forms into strings, such as "200 no ad today" for a success, so one
     * queue holds either.
     */
    private final c callback = new c() {
        public void a(int statusCode, String body) {
            outcomes.add(statusCode + " " + body);
        }

        public void a(Throwable error) {
            outcomes.add(error.toString());
        }
    };
    private HttpServer server;
    private String url;
    private a client;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back into url below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + new String(exchange.getRequestBody().readAllBytes()));
            if (exchange.getRequestURI().getPath().equals("/slow")) {
                try {
                    // Held until tearDown counts down, or at most ten seconds, so the request
                    // stays pending while the test cancels it.
                    slowAnswer.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(body)) {
                gzip.write("no ad today".getBytes());
            }
            // The answer is sent only after checking that the request asked for gzip.
            assertEquals("gzip", exchange.getRequestHeaders().getFirst("Accept-Encoding"));
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, body.size());
            exchange.getResponseBody().write(body.toByteArray());
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        client = new a(RuntimeEnvironment.getApplication(), new e());
    }

    @After
    public void tearDown() {
        // Opens the latch first so a handler still waiting on /slow can finish before the server
        // stops.
        slowAnswer.countDown();
        server.stop(0);
    }

    @Test
    public void postsTheParametersAsAFormAndHandsOnTheDecodedAnswer() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("placement", "main screen");
        params.put("count", "1");
        // LinkedHashMap keeps insertion order, so the body is expected as placement then count,
        // with the space form-encoded as "+".
        client.a(url + "/ads", new d(params), callback);
        assertEquals("200 no ad today", outcomes.poll(10, TimeUnit.SECONDS));
        // The handler records the request before answering, so once the outcome has arrived this
        // poll need not wait.
        String request = requests.poll();
        assertTrue(request, request.startsWith("POST application/x-www-form-urlencoded"));
        assertTrue(request, request.endsWith(" placement=main+screen&count=1"));
    }

    @Test
    public void sendsTheGivenContentType() throws Exception {
        client.a(url + "/ads", new org.apache.http.entity.StringEntity("{}"), "application/json", callback);
        assertEquals("200 no ad today", outcomes.poll(10, TimeUnit.SECONDS));
        assertEquals("POST application/json {}", requests.poll());
    }

    @Test
    public void cancelsThePendingRequestsOfItsContext() throws Exception {
        client.a(url + "/slow", (d) null, callback);
        // Reads the client's private requestMap by reflection: per Context, weak references to the
        // futures of its requests.
        Map<Context, List<WeakReference<Future<?>>>> pending = ReflectionHelpers.getField(client, "requestMap");
        Future<?> request = pending.get(RuntimeEnvironment.getApplication()).get(0).get();
        // Waits until the server has the request, so it is in flight when cancelled.
        requests.poll(10, TimeUnit.SECONDS);
        // After this call the test expects the future cancelled and the application's entry gone
        // from the map.
        client.a(true);
        assertTrue(request.isCancelled());
        assertNull(pending.get(RuntimeEnvironment.getApplication()));
    }
}
