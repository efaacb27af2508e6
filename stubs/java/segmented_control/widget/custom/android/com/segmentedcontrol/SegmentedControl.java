// Replacement for the SegmentedControl library (own code, not the library's): a row of segments, the android:entries labels or the child views, one selected at a time.
package segmented_control.widget.custom.android.com.segmentedcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SegmentedControl extends LinearLayout {

    /** Asked before a tapped segment is selected; true lets the selection happen. */
    public interface OnSegmentSelectRequestListener {
        boolean onSegmentSelectRequest(Segment segment);
    }

    public static final class Segment {
        private final int absolutePosition;

        Segment(int absolutePosition) {
            this.absolutePosition = absolutePosition;
        }

        public int getAbsolutePosition() {
            return absolutePosition;
        }
    }

    private final int accent;
    private int selected = -1;
    private OnSegmentSelectRequestListener listener;

    public SegmentedControl(Context context) {
        this(context, null);
    }

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        accent = theme.getColor(0, Color.DKGRAY);
        theme.recycle();
        if (entries != null) {
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            for (CharSequence entry : entries) {
                TextView label = new TextView(context);
                label.setText(entry);
                label.setGravity(Gravity.CENTER);
                label.setPadding(pad, pad, pad, pad);
                addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        int position = getChildCount() - 1;
        child.setOnClickListener(v -> {
            if (listener == null || listener.onSegmentSelectRequest(new Segment(position))) {
                setSelectedSegment(position);
            }
        });
    }

    public void setSelectedSegment(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == selected);
            // Colours come only from the theme's colorAccent here; the library reads its own
            // colour attributes.
            child.setBackgroundColor(i == selected ? accent : Color.TRANSPARENT);
            if (child instanceof TextView) ((TextView) child).setTextColor(i == selected ? Color.WHITE : accent);
        }
    }

    public void setOnSegmentSelectRequestListener(OnSegmentSelectRequestListener listener) {
        this.listener = listener;
    }
}
