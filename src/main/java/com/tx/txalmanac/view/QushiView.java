/*
 * Draws a line chart with one value per day, scaled 0 to 100, with a dot at each point and, when
 * there are exactly seven values, weekday labels below. setValues copies the list and setTomorrow
 * picks which point is enlarged; both only trigger a redraw. onDraw works out the layout, the
 * marked point from the current day of week, and the y positions each time it runs.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.tx.txalmanac.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 一周运势趋势折线：每天一个分数（0~100），周一到周日；今天（或明天）的点放大并标出分数
 */
public class QushiView extends View {

    private static final String[] WEEK_LABELS = {"一", "二", "三", "四", "五", "六", "日"};

    private final List<Integer> values = new ArrayList<>();
    /**
     * Read only in onDraw. The marked day is taken from the calendar on each draw, not stored.
     */
    private boolean tomorrow;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public QushiView(Context context) {
        this(context, null);
    }

    public QushiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(getResources().getColor(R.color.color_ys_accent));
        pointPaint.setColor(getResources().getColor(R.color.color_ys_accent));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
        textPaint.setColor(getResources().getColor(R.color.color_text_units));
    }

    public void setValues(List<Integer> values) {
        this.values.clear();
        if (values != null) {
            this.values.addAll(values);
        }
        invalidate();
    }

    /**
     * true 时标出明天的点，false 时标出今天的点
     */
    public void setTomorrow(boolean tomorrow) {
        this.tomorrow = tomorrow;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = values.size();
        if (count == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + 12 * density;
        float right = getWidth() - getPaddingRight() - 12 * density;
        float top = getPaddingTop() + 20 * density;   // 留出被标出点的分数
        float labelBaseline = getHeight() - getPaddingBottom() - 4 * density;
        float bottom = labelBaseline - textPaint.getTextSize() - 6 * density;
        // Views too short for the labels and margins draw nothing.
        if (bottom <= top) {
            return;
        }
        // With seven values and 300 px between left and right, the points sit 50 px apart; a
        // single value is drawn centered.
        float step = count > 1 ? (right - left) / (count - 1) : 0;

        // 周一为 0；明天是周日后一天时仍标最后一个点
        int dayIndex = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // dayIndex maps Calendar's Sunday (1) to 6, Monday (2) to 0 and Saturday (7) to 5. The min
        // also keeps the mark inside a list shorter than seven.
        int marked = Math.min(dayIndex + (tomorrow ? 1 : 0), count - 1);

        path.reset();
        for (int i = 0; i < count; i++) {
            float x = count > 1 ? left + step * i : (left + right) / 2;
            float y = yOf(values.get(i), top, bottom);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        // The line is drawn before the dots, so the dots sit on top of it.
        canvas.drawPath(path, linePaint);

        for (int i = 0; i < count; i++) {
            float x = count > 1 ? left + step * i : (left + right) / 2;
            Integer value = values.get(i);
            float y = yOf(value, top, bottom);
            canvas.drawCircle(x, y, (i == marked ? 4.5f : 2.5f) * density, pointPaint);
            if (i == marked) {
                canvas.drawText(String.valueOf(value), x, y - 8 * density, textPaint);
            }
            // Labels only line up with the week when there are exactly seven values.
            if (count == WEEK_LABELS.length) {
                canvas.drawText(WEEK_LABELS[i], x, labelBaseline, textPaint);
            }
        }
    }

    private float yOf(Integer value, float top, float bottom) {
        // Null counts as 0 and values are clamped to 0..100. With top 20 and bottom 180, a value
        // of 75 lands at 180 - 160 * 0.75 = 60.
        int v = value == null ? 0 : Math.max(0, Math.min(100, value));
        return bottom - (bottom - top) * v / 100f;
    }
}
