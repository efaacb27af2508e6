// Replacement for the Toasty library (own code, not the library's): real Toasts with a coloured rounded background per type.
package es.dmoral.toasty;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

public final class Toasty {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    private static boolean tintIcon = true;
    private static boolean allowQueue = true;
    private static Toast lastToast;

    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        // The icons come from the platform's android.R.drawable set, not from drawables bundled
        // with the Toasty library.
        return make(context, message, duration, withIcon, Color.rgb(211, 47, 47), android.R.drawable.ic_dialog_alert);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon, Color.rgb(63, 81, 181), android.R.drawable.ic_dialog_info);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon, Color.rgb(56, 142, 60), android.R.drawable.checkbox_on_background);
    }

    private static Toast make(Context context, CharSequence message, int duration, boolean withIcon, int color, int iconRes) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
        view.setCompoundDrawablePadding((int) (8 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(24 * density);
        view.setBackground(background);
        if (withIcon) {
            Drawable icon = context.getDrawable(iconRes).mutate();
            if (tintIcon) icon.setTintList(ColorStateList.valueOf(Color.WHITE));
            view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        if (!allowQueue && lastToast != null) lastToast.cancel();
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        lastToast = toast;
        return toast;
    }

    /** Settings for every later toast; they take effect on apply(). */
    public static final class Config {
        private boolean tintIcon = Toasty.tintIcon;
        private boolean allowQueue = Toasty.allowQueue;

        private Config() {
        }

        public static Config getInstance() {
            return new Config();
        }

        public Config tintIcon(boolean tint) {
            tintIcon = tint;
            return this;
        }

        public Config allowQueue(boolean allow) {
            allowQueue = allow;
            return this;
        }

        public void apply() {
            Toasty.tintIcon = tintIcon;
            Toasty.allowQueue = allowQueue;
        }
    }
}
