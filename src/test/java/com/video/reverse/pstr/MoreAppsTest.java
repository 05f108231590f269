/*
 * Checks the exit screen: back on MainActivity finishes it and starts MoreApps, which loads the
 * app list as JSON from the local server and shows each app in a grid; tapping an app opens its
 * link unless the link is empty; the no and yes buttons; and the toast without a network.
 * CCOfMoreApps.records is static and shared between tests, so setUp clears it before each one.
 */
package com.video.reverse.pstr;

import static com.video.reverse.pstr.AppTestSupport.serve;
import static com.video.reverse.pstr.AppTestSupport.shownWithText;
import static com.video.reverse.pstr.AppTestSupport.startMainActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    @Before
    public void setUp() {
        CCOfMoreApps.records = null;
    }

    @Test
    public void backOpensTheExitScreenWithTheAppsFromTheServer() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        // Served on port 80 of this machine through AppTestSupport.serve; every request, list and
        // logos alike, is logged as method and URI in a thread-safe list, since Picasso's threads
        // add to it too.
        HttpServer server = serve("/Moreapps/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // The answer holds a frontlink array with logo, app_name and link_path per entry; both
            // names are then expected in the grid.
            byte[] body = ("{\"frontlink\":[{\"logo\":\"alpha.png\",\"app_name\":\"Alpha\",\"link_path\":\"market://details?id=alpha\"},"
                    + "{\"logo\":\"beta.png\",\"app_name\":\"Beta\",\"link_path\":\"\"}]}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        try {
            MainActivity mainActivity = startMainActivity();
            mainActivity.onBackPressed();
            assertTrue(mainActivity.isFinishing());
            Intent exit = shadowOf(mainActivity).getNextStartedActivity();
            assertEquals(MoreApps.class.getName(), exit.getComponent().getClassName());

            // Built from the very Intent MainActivity started.
            MoreApps moreApps = Robolectric.buildActivity(MoreApps.class, exit).setup().get();
            // Runs the tasks posted to the main looper, so the loaded list reaches the grid before
            // the asserts.
            shadowOf(Looper.getMainLooper()).idle();
            // The first request is the list query, with the spaces of the category encoded as "+".
            assertEquals("GET /Moreapps/json.php?categoryName=photo+mixer+HV", requests.get(0));
            assertNotNull(shownWithText(moreApps.findViewById(R.id.gv_apps), "Alpha"));
            assertNotNull(shownWithText(moreApps.findViewById(R.id.gv_apps), "Beta"));
            // Picasso fetches the logos from LOGO_URL_WEB on its own threads.
            List<String> logos = Arrays.asList("GET /Moreapps/alpha.png", "GET /Moreapps/beta.png");
            // Polls up to 100 times every 50 ms, about five seconds, for both logo requests.
            for (int i = 0; i < 100 && !requests.containsAll(logos); i++) {
                Thread.sleep(50);
            }
            assertTrue(requests.toString(), requests.containsAll(logos));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void tappingAnAppOpensItsLinkUnlessTheLinkIsEmpty() {
        // The grid is expected to show these records in order, Alpha at position 0 and Beta at 1.
        CCOfMoreApps.records = new ArrayList<>();
        CCOfMoreApps.records.add(record("Alpha", "market://details?id=alpha"));
        CCOfMoreApps.records.add(record("Beta", ""));
        MoreApps moreApps = Robolectric.setupActivity(MoreApps.class);
        GridView grid = (GridView) moreApps.findViewById(R.id.gv_apps);

        // Beta, at position 1, has an empty link, so nothing starts.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertNull(shadowOf(moreApps).getNextStartedActivity());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent opened = shadowOf(moreApps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("market://details?id=alpha"), opened.getData());
    }

    @Test
    public void noGoesBackToTheAppAndYesCloses() {
        // Called on an instance that was never started, before MoreApps is set up.
        new MainActivity().configMoreAppData();
        MoreApps moreApps = Robolectric.setupActivity(MoreApps.class);
        moreApps.findViewById(R.id.no).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(moreApps).getNextStartedActivity().getComponent().getClassName());
        assertTrue(moreApps.isFinishing());

        // A second instance, since the first one is already finishing.
        moreApps = Robolectric.setupActivity(MoreApps.class);
        moreApps.findViewById(R.id.yes).performClick();
        assertNull(shadowOf(moreApps).getNextStartedActivity());
        assertTrue(moreApps.isFinishing());
    }

    @Test
    public void withoutANetworkItSaysSo() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what isConnectingToInternet reads as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.setupActivity(MoreApps.class);
        assertEquals("Check your Internet connection! try again", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each logo is the name plus ".png"; only name and link matter to the tap test.
     */
    private static RecordName record(String name, String link) {
        RecordName record = new RecordName();
        record.setAppName(name);
        record.setLogo(name + ".png");
        record.setLink(link);
        return record;
    }
}
