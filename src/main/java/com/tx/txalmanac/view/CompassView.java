/*
 * Custom View drawn entirely from three inputs, each set through a setter that calls invalidate:
 * the five gods' degrees, the selected index, and the heading with tilt. onDraw draws the fixed
 * pointer first. It then rotates the canvas by -heading to draw the ring, ticks, direction labels
 * and god markers so they turn against the phone, and restores. The level bubble is drawn last,
 * unrotated. Gods that share a degree are stacked inward along the radius.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 罗盘：刻度盘随手机朝向转动（北始终指向北），顶部固定指针指示当前朝向；
 * 盘上按度数标出五位神（阴贵、阳贵、喜神、福神、财神）的方位，选中的一位高亮并连线到圆心；
 * 圆心的水平气泡随手机倾斜移动。
 */
public class CompassView extends View {

    private static final String[] GOD_NAMES = {"阴贵", "阳贵", "喜神", "福神", "财神"};
    private static final String[] DIRECTIONS = {"北", "东", "南", "西"};
    private static final int HIGHLIGHT_COLOR = 0xffe9a23b;

    /**
     * Degrees run clockwise from the dial's north mark. Only the first five entries are drawn, one
     * per name in GOD_NAMES.
     */
    private int[] godDegrees;
    /**
     * -1 means nothing is highlighted. Otherwise this is an index into godDegrees.
     */
    private int selectedGod = -1;
    private float heading;
    /**
     * When null or shorter than two, the bubble stays centered.
     */
    private double[] tilt;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path pointer = new Path();
    private final float density;

    public CompassView(Context context) {
        this(context, null);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 五位神的方位度数，顺序为阴贵、阳贵、喜神、福神、财神
     */
    public void setGodDegrees(int[] godDegrees) {
        this.godDegrees = godDegrees;
        invalidate();
    }

    public void setSelectedGod(int selectedGod) {
        this.selectedGod = selectedGod;
        invalidate();
    }

    /**
     * heading 为朝向的度数；tilt 为 {sin(横滚), sin(俯仰)}，决定气泡的位置
     */
    public void updateOrientation(float heading, double[] tilt) {
        this.heading = heading;
        this.tilt = tilt;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // 12dp are kept free outside the ring for the pointer. Nothing is drawn when the view is
        // too small.
        float radius = Math.min(getWidth(), getHeight()) / 2f - 12 * density;
        if (radius <= 0) {
            return;
        }

        // 固定指针：顶部三角
        fillPaint.setColor(HIGHLIGHT_COLOR);
        pointer.reset();
        // The pointer tip is 10dp above the ring and its base is 2dp inside it.
        pointer.moveTo(cx, cy - radius - 10 * density);
        pointer.lineTo(cx - 6 * density, cy - radius + 2 * density);
        pointer.lineTo(cx + 6 * density, cy - radius + 2 * density);
        pointer.close();
        canvas.drawPath(pointer, fillPaint);

        canvas.save();
        // With a heading of 90, the dial turns 90° counterclockwise, bringing 东 (drawn at 90°)
        // under the fixed pointer.
        canvas.rotate(-heading, cx, cy);

        linePaint.setStrokeWidth(2 * density);
        canvas.drawCircle(cx, cy, radius, linePaint);
        // 刻度：每 5° 一短线，每 30° 一长线并写度数，四正方向写方位字
        linePaint.setStrokeWidth(density);
        // Each pass draws at the top and then rotates the canvas 5°. 72 passes make a full turn,
        // so the canvas ends where it started. Multiples of 90 draw DIRECTIONS[degree / 90], with
        // 0 → 北 in red, and the other multiples of 30 draw their number.
        for (int degree = 0; degree < 360; degree += 5) {
            // Ticks are 12dp long on multiples of 30 and 6dp otherwise.
            float length = (degree % 30 == 0 ? 12 : 6) * density;
            canvas.drawLine(cx, cy - radius, cx, cy - radius + length, linePaint);
            if (degree % 90 == 0) {
                textPaint.setTextSize(18 * density);
                textPaint.setColor(degree == 0 ? Color.RED : Color.WHITE);
                canvas.drawText(DIRECTIONS[degree / 90], cx, cy - radius + 34 * density, textPaint);
            } else if (degree % 30 == 0) {
                textPaint.setTextSize(10 * density);
                textPaint.setColor(Color.WHITE);
                canvas.drawText(String.valueOf(degree), cx, cy - radius + 24 * density, textPaint);
            }
            canvas.rotate(5, cx, cy);
        }

        // 五位神的方位
        if (godDegrees != null) {
            // Markers sit at 62% of the ring radius.
            float godRadius = radius * 0.62f;
            textPaint.setTextSize(12 * density);
            for (int i = 0; i < godDegrees.length && i < GOD_NAMES.length; i++) {
                boolean selected = i == selectedGod;
                double angle = Math.toRadians(godDegrees[i]);
                // 同一方位的几位神沿半径错开
                float r = godRadius - countBefore(i) * Math.min(30 * density, godRadius / 5);
                // sin for x and -cos for y put 0° at the top and 90° to the right, clockwise
                // within the rotated dial.
                float x = cx + (float) (r * Math.sin(angle));
                float y = cy - (float) (r * Math.cos(angle));
                if (selected) {
                    linePaint.setColor(HIGHLIGHT_COLOR);
                    linePaint.setStrokeWidth(2 * density);
                    canvas.drawLine(cx, cy, x, y, linePaint);
                    // Restores the thin white stroke used by later drawing.
                    linePaint.setColor(Color.WHITE);
                    linePaint.setStrokeWidth(density);
                }
                fillPaint.setColor(selected ? HIGHLIGHT_COLOR : 0x66ffffff);
                canvas.drawCircle(x, y, 14 * density, fillPaint);
                textPaint.setColor(Color.WHITE);
                canvas.save();
                // 文字保持正立
                canvas.rotate(heading, x, y);
                canvas.drawText(GOD_NAMES[i], x, y + 4 * density, textPaint);
                canvas.restore();
            }
        }
        // Matches the save taken before the heading rotation.
        canvas.restore();

        // 水平气泡
        float bubbleX = cx;
        float bubbleY = cy;
        if (tilt != null && tilt.length >= 2) {
            // The bubble moves at most 20% of the radius per axis, since the tilt values are sines
            // in [-1, 1]. For example, radius 300 with tilt {0.5, 0} moves it 30px right. A
            // positive second value moves it up.
            float range = radius * 0.2f;
            bubbleX += (float) (tilt[0] * range);
            bubbleY -= (float) (tilt[1] * range);
        }
        linePaint.setColor(0x99ffffff);
        // The guide ring is 8dp larger than the full travel, so the 8dp bubble stays inside it at
        // maximum tilt.
        canvas.drawCircle(cx, cy, radius * 0.2f + 8 * density, linePaint);
        linePaint.setColor(Color.WHITE);
        fillPaint.setColor(0xcc4ebb7f);
        canvas.drawCircle(bubbleX, bubbleY, 8 * density, fillPaint);
    }

    /**
     * 排在 index 前面、方位相同的神的个数
     */
    private int countBefore(int index) {
        int count = 0;
        for (int i = 0; i < index; i++) {
            // Exact integer equality, so 90 and 91 count as different directions.
            if (godDegrees[i] == godDegrees[index]) {
                count++;
            }
        }
        return count;
    }
}
