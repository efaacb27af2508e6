// Replacement for the Circle-Progress-View library's CircleProgressView (own code, not the library's): a ring filled up to value/maxValue with a centre text.
package at.grabner.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int[] barColors = {Color.DKGRAY};
    private TextMode textMode = TextMode.TEXT;
    private String text = "";
    private float maxValue = 100f;
    private float value;
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(8 * density);
        rimPaint.setColor(0x22000000);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(8 * density);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBarColor(int... colors) {
        barColors = colors;
        barPaint.setShader(null);
        invalidate();
    }

    public void setTextMode(TextMode mode) {
        textMode = mode;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public Number getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Number max) {
        maxValue = max.floatValue();
        invalidate();
    }

    public void setValue(float value) {
        if (animator != null) animator.cancel();
        this.value = value;
        invalidate();
    }

    public void setValueAnimated(float value) {
        setValueAnimated(value, 900L);
    }

    public void setValueAnimated(Number to, long durationMs) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(value, to.floatValue());
        animator.setDuration(durationMs);
        animator.addUpdateListener(a -> {
            value = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = barPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        if (size <= 0) return;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        arc.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        if (barColors.length > 1 && barPaint.getShader() == null) {
            barPaint.setShader(new SweepGradient(cx, cy, barColors, null));
        } else if (barColors.length == 1) {
            barPaint.setColor(barColors[0]);
        }
        canvas.drawOval(arc, rimPaint);
        float share = maxValue > 0 ? Math.max(0f, Math.min(1f, value / maxValue)) : 0f;
        canvas.drawArc(arc, -90f, 360f * share, false, barPaint);
        String centre = textMode == TextMode.TEXT ? text : String.valueOf(Math.round(value));
        textPaint.setTextSize(size / 4f);
        canvas.drawText(centre, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
