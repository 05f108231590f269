/*
 * Inflates a layout that holds a radio group and attaches the listener stored by
 * setOnCheckedChangeListener.
 */
package com.video.reverse.pstr;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class BlankSecondFragment extends Fragment {
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener;
    private RadioGroup radioGroup;
    private RadioButton with_audio;
    private RadioButton without_audio;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blank_second, container, false);

        radioGroup = (RadioGroup) view.findViewById(R.id.myRadioGroup);
        // The listener is read only here, so it must be set before the view is created; setting it
        // later takes effect only when the view is next created, and null attaches no listener.
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        return view;
    }

    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener onCheckedChangeListener)
    {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }
}
