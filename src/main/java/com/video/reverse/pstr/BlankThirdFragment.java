package com.video.reverse.pstr;

/**
 * Step three: the same button fragment as step one, with the button that asks for the name.
 */
public class BlankThirdFragment extends BlankFragment {
    @Override
    int getLayoutId() {
        // Only the layout differs, and it must still contain btn_step.
        return R.layout.fragment_blank_third;
    }
}
