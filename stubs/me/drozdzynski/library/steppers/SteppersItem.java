/*
 * Stand-in for the steppers library me.drozdzynski.library.steppers, of which no release was ever
 * published: the members the app calls, written from its calls.
 */
package me.drozdzynski.library.steppers;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * One step: its label and sub-label, the fragment it shows and whether its positive button is on.
 */
public class SteppersItem {
    String label;
    String subLabel;
    Fragment fragment;
    boolean positiveButtonEnable = true;
    /** The shown positive button, set by SteppersView.build. */
    View positiveButton;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSubLabel(String subLabel) {
        this.subLabel = subLabel;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Also turns the positive button on or off when the step is already built. */
    public void setPositiveButtonEnable(boolean enable) {
        positiveButtonEnable = enable;
        if (positiveButton != null) {
            positiveButton.setEnabled(enable);
        }
    }
}
