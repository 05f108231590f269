package com.video.reverse.pstr;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on the Robolectric device and prints the texts its main screen shows; the
 * README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = AppTestSupport.startMainActivity();
        print(activity.getWindow().getDecorView());
    }

    /**
     * Depth first; buttons are TextViews, so their labels print too.
     */
    private static void print(View view) {
        // isShown is false under any hidden parent, so only visible texts print.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("| " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
