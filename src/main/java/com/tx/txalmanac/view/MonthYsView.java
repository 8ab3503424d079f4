/*
 * Draws three rounded vertical bars from the values passed to setValues. Each bar sits over a
 * full-height track, with its height scaled from the score clamped to 0~100, the raw score above
 * it and the name below. The whole layout is recomputed in onDraw from the current size and
 * padding.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tx.txalmanac.R;

/**
 * 本月运势柱状图：事业、爱情、财富三根柱，高度按分数（0~100），柱顶写分数，柱下写名称
 */
public class MonthYsView extends View {

    private static final String[] LABELS = {"事业", "爱情", "财富"};

    /**
     * Indexes match LABELS.
     */
    private final int[] values = new int[3];
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public MonthYsView(Context context) {
        this(context, null);
    }

    public MonthYsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barPaint.setColor(getResources().getColor(R.color.color_ys_accent));
        trackPaint.setColor(getResources().getColor(R.color.color_divider));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
        textPaint.setColor(getResources().getColor(R.color.color_text_units));
    }

    /**
     * 依次为事业、爱情、财富的分数
     */
    public void setValues(int shiye, int ganqing, int caiyun) {
        values[0] = shiye;
        values[1] = ganqing;
        values[2] = caiyun;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float textSize = textPaint.getTextSize();
        // The label baseline is 2dp above the bottom padding, and bars end one text height plus
        // 4dp above that baseline.
        float labelBaseline = getHeight() - getPaddingBottom() - 2 * density;
        float bottom = labelBaseline - textSize - 4 * density;
        float top = getPaddingTop() + textSize + 6 * density;   // 留出柱顶的分数
        // Nothing is drawn when padding and text leave no room for bars.
        if (width <= 0 || bottom <= top) {
            return;
        }
        // The width is split into three equal slots, and each bar is centered in its slot, one
        // third of the slot wide but capped at 16dp. With width 300px at density 2, the slot is
        // 100 and the bar is min(33.3, 32) = 32px with a corner radius of 16.
        float slot = width / values.length;
        float barWidth = Math.min(slot / 3, 16 * density);
        float radius = barWidth / 2;
        for (int i = 0; i < values.length; i++) {
            float cx = getPaddingLeft() + slot * i + slot / 2;
            // The clamp affects only the height. The text still shows the raw value, so 120 draws
            // a full bar labeled 120.
            int v = Math.max(0, Math.min(100, values[i]));
            // For example, with top 40, bottom 240 and v 75, the bar top is 240 − 200 × 0.75 = 90.
            float barTop = bottom - (bottom - top) * v / 100f;
            rect.set(cx - barWidth / 2, top, cx + barWidth / 2, bottom);
            // The track is drawn first so the score bar paints over it.
            canvas.drawRoundRect(rect, radius, radius, trackPaint);
            rect.set(cx - barWidth / 2, barTop, cx + barWidth / 2, bottom);
            canvas.drawRoundRect(rect, radius, radius, barPaint);
            canvas.drawText(String.valueOf(values[i]), cx, barTop - 4 * density, textPaint);
            canvas.drawText(LABELS[i], cx, labelBaseline, textPaint);
        }
    }
}
