/*
 * Inflates the layout chosen by getLayoutId and gives the btn_step button whatever listener was
 * set beforehand; subclasses override getLayoutId to reuse this wiring with another layout.
 */
package com.video.reverse.pstr;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Step one: a button whose click listener is supplied from outside the fragment.
 */
public class BlankFragment extends Fragment {
    private View.OnClickListener onClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The listener is read only here, so setOnClickListener must run before the view is
        // created; a later call never reaches the button.
        view.findViewById(R.id.btn_step).setOnClickListener(onClickListener);
        return view;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    int getLayoutId() {
        return R.layout.fragment_blank;
    }
}
