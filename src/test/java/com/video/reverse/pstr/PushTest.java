/*
 * Checks the app's push side under Robolectric. The first test runs a RegisterTask against a local
 * HTTP server from AppTestSupport.serve and checks three things: the form it posts, that
 * GcmMainClass.mRegisterTask is cleared afterwards, and the message it broadcasts. The second test
 * shows that CommonUtilities.displayMessage takes a wake lock once and has released it by the time
 * the main looper is idle.
 */
package com.video.reverse.pstr;

import static com.video.reverse.pstr.AppTestSupport.serve;
import static com.video.reverse.pstr.AppTestSupport.startMainActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void registerTaskSendsTheRegistrationToTheServer() throws Exception {
        // The handler runs on the server's thread while the test reads on its own, so a
        // thread-safe list is used.
        List<String> requests = new CopyOnWriteArrayList<>();
        HttpServer server = serve("/gcm_server_php/register.php", exchange -> {
            // Method and raw body are joined into one string, so a single assertion checks both.
            requests.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes()));
            // A length of -1 tells HttpServer that the answer has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        try {
            Application application = RuntimeEnvironment.getApplication();
            // These static fields are what the task posts; the expected body shows them
            // form-encoded, with '@' as %40.
            GcmMainClass.name = "Ann";
            GcmMainClass.email = "ann@mail.example";
            // Runs AsyncTask background work on the calling thread, so the request is done before
            // idle() runs the task's main-thread callbacks.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            GcmMainClass.mRegisterTask = new RegisterTask(application, "reg-1");
            GcmMainClass.mRegisterTask.execute();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("[POST regId=reg-1&name=Ann&email=ann%40mail.example]", requests.toString());
            assertNull(GcmMainClass.mRegisterTask);
            List<Intent> broadcasts = shadowOf(application).getBroadcastIntents();
            assertEquals("Device registered on the server.",
                    broadcasts.get(broadcasts.size() - 1).getStringExtra(CommonUtilities.EXTRA_MESSAGE));
        } finally {
            // Stopping the server in finally frees its port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void aDisplayedMessageWakesTheDeviceForAMoment() {
        MainActivity activity = startMainActivity();
        CommonUtilities.displayMessage(activity, "hello");
        shadowOf(Looper.getMainLooper()).idle();
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        // Held exactly once, and already released below.
        assertEquals(1, shadowOf(wakeLock).getTimesHeld());
        assertFalse(wakeLock.isHeld());
    }
}
