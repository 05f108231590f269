/*
 * Stand-in for the steppers library me.drozdzynski.library.steppers, of which no release was ever
 * published: the members the app calls, written from its calls.
 */
package me.drozdzynski.library.steppers;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of steps, each with its label and sub-label. Only the current step shows its
 * fragment and its buttons: positive (Continue, or Finish on the last step) and Cancel.
 */
public class SteppersView extends LinearLayout {
    private Config config;
    private List<SteppersItem> items;
    private final List<View> bodies = new ArrayList<>();

    public SteppersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setItems(List<SteppersItem> items) {
        this.items = items;
    }

    /** Adds the views of every step and their fragments, then shows the first step. */
    public void build() {
        Context context = getContext();
        for (int i = 0; i < items.size(); i++) {
            SteppersItem item = items.get(i);
            TextView label = new TextView(context);
            label.setText(item.label);
            label.setTypeface(Typeface.DEFAULT_BOLD);
            label.setTextSize(18);
            TextView subLabel = new TextView(context);
            subLabel.setText(item.subLabel);

            FrameLayout container = new FrameLayout(context);
            container.setId(View.generateViewId());
            final boolean last = i == items.size() - 1;
            final int next = i + 1;
            Button positive = new Button(context);
            positive.setText(last ? "Finish" : "Continue");
            positive.setEnabled(item.positiveButtonEnable);
            positive.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (last) {
                        config.onFinishAction.onFinish();
                    } else {
                        show(next);
                    }
                }
            });
            item.positiveButton = positive;
            Button cancel = new Button(context);
            cancel.setText("Cancel");
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    config.onCancelAction.onCancel();
                }
            });
            LinearLayout buttons = new LinearLayout(context);
            buttons.addView(positive);
            buttons.addView(cancel);
            LinearLayout body = new LinearLayout(context);
            body.setOrientation(VERTICAL);
            body.addView(container);
            body.addView(buttons);

            addView(label);
            addView(subLabel);
            addView(body);
            bodies.add(body);
            config.fragmentManager.beginTransaction().add(container.getId(), item.fragment).commit();
        }
        show(0);
    }

    private void show(int step) {
        for (int i = 0; i < bodies.size(); i++) {
            bodies.get(i).setVisibility(i == step ? VISIBLE : GONE);
        }
    }

    public static class Config {
        OnFinishAction onFinishAction;
        OnCancelAction onCancelAction;
        FragmentManager fragmentManager;

        public void setOnFinishAction(OnFinishAction onFinishAction) {
            this.onFinishAction = onFinishAction;
        }

        public void setOnCancelAction(OnCancelAction onCancelAction) {
            this.onCancelAction = onCancelAction;
        }

        public void setFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }
    }
}
