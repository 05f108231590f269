package com.video.reverse.pstr;

import android.widget.ProgressBar;

public class SettingUI {

    /**
     * Makes the bar spin while the list loads.
     */
    public static void settingProgressbar(ProgressBar progressBar) {
        // No progress value is shown, so callers need not track one.
        progressBar.setIndeterminate(true);
    }
}
