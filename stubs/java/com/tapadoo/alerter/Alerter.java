// Replacement for the Alerter library (own code, not the library's): a banner with icon, text and progress shown over the top of an activity.
package com.tapadoo.alerter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class Alerter {
    private static final String TAG = "com.tapadoo.alerter.Alerter";
    private static final long DURATION_MS = 3000L;
    private final Activity activity;
    private final LinearLayout banner;
    private final ImageView icon;
    private final TextView text;
    private final ProgressBar progress;
    private boolean infinite;

    private Alerter(Activity activity) {
        this.activity = activity;
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        banner = new LinearLayout(activity);
        banner.setTag(TAG);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        banner.setPadding(pad, pad * 2, pad, pad);
        icon = new ImageView(activity);
        icon.setVisibility(View.GONE);
        text = new TextView(activity);
        text.setPadding(pad, 0, pad, 0);
        progress = new ProgressBar(activity);
        progress.setIndeterminate(true);
        progress.setVisibility(View.GONE);
        banner.addView(icon, new LinearLayout.LayoutParams(pad * 2, pad * 2));
        banner.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        banner.addView(progress, new LinearLayout.LayoutParams(pad * 2, pad * 2));
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setText(CharSequence message) {
        text.setText(message);
        return this;
    }

    public Alerter enableInfiniteDuration(boolean enabled) {
        infinite = enabled;
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        banner.setBackgroundColor(activity.getColor(colorRes));
        return this;
    }

    public Alerter setIcon(int drawableRes) {
        icon.setImageResource(drawableRes);
        icon.setVisibility(View.VISIBLE);
        return this;
    }

    public Alerter setProgressColorRes(int colorRes) {
        progress.setIndeterminateTintList(ColorStateList.valueOf(activity.getColor(colorRes)));
        // Setting the colour here also makes the spinner visible, while the Alerter library shows
        // its progress bar only after enableProgress(true).
        progress.setVisibility(View.VISIBLE);
        return this;
    }

    /** Replaces any banner showing; without infinite duration it goes after three seconds. */
    public void show() {
        clearCurrent(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        if (!infinite) banner.postDelayed(() -> ((ViewGroup) activity.getWindow().getDecorView()).removeView(banner), DURATION_MS);
    }

    public static void clearCurrent(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (TAG.equals(decor.getChildAt(i).getTag())) decor.removeViewAt(i);
        }
    }
}
