/*
 * Starts MainActivity through AppTestSupport and checks the main screen: the toolbar title, the
 * three step labels with only step one's button shown, the order of runtime permission requests,
 * the store search behind the other-apps button, and the file list behind the my-video button.
 * Started activities are read from the Robolectric shadow, which records them without launching
 * them.
 */
package com.video.reverse.pstr;

import static com.video.reverse.pstr.AppTestSupport.shownWithText;
import static com.video.reverse.pstr.AppTestSupport.startMainActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenShowsThreeStepsAndAsksForPermissions() {
        MainActivity activity = startMainActivity();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("Reverse Video", toolbar.getTitle().toString());
        assertEquals(toolbar.getTitle(), activity.getSupportActionBar().getTitle());
        View steps = activity.findViewById(R.id.steppersView);
        for (int i = 1; i <= 3; i++) {
            // The label has two spaces before the number, and the text must match exactly.
            assertNotNull(shownWithText(steps, "Reverse Video Step  " + i));
        }
        // Only step one is current: its button shows, the audio choice of step two does not.
        assertNotNull(shownWithText(steps, "Select Video"));
        // shownWithText only finds shown views, so null here means step two's content is hidden,
        // not absent.
        assertNull(shownWithText(steps, "Reverse video with audio"));

        // Nothing granted: both are asked, storage last; with storage granted, the phone state.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // onResume is called again by hand so the activity checks the permissions anew with
        // storage now granted.
        activity.onResume();
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void otherAppsOpensTheStoreOnlyWhenAnAppCanHandleIt() {
        MainActivity activity = startMainActivity();
        activity.findViewById(R.id.btnOtherApp).performClick();
        // With no activity able to handle a market: link, the click starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("market");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName store = new ComponentName("com.example.store", "com.example.store.Search");
        // Registers an activity with a VIEW filter for the market scheme, so the second click
        // finds a handler.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, filter);
        activity.findViewById(R.id.btnOtherApp).performClick();
        // The search query is the publisher filter, with its space encoded as "+".
        assertEquals(Uri.parse("market://search?q=pub:Sample+Studio"),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void myVideoOpensTheFileList() {
        MainActivity activity = startMainActivity();
        activity.findViewById(R.id.btnMyVideo).performClick();
        assertEquals(MyFileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
