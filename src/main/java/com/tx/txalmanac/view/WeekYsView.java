/*
 * Draws a ring split into three coloured arcs whose lengths are proportional to three counts.
 * Going clockwise from just before twelve o'clock, the arcs are neutral, then 宜, then 忌, drawn
 * over a track ring and a filled centre disc. The constructor reads sizes and colours from the
 * ArcProgressView styleable and then builds the paints. setValues converts the counts into whole
 * degrees and requests a redraw. onDraw recomputes the geometry from the view size each time.
 */
package com.tx.txalmanac.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.dh.commonutilslib.BitmapUtils;
import com.tx.txalmanac.R;

/**
 * 宜忌
 */

public class WeekYsView extends View {

    // MEMBERS
    /*
     * ***************** 默认暴露在xml的属性
     */
    private float strokeWidth = 0; // 边的宽度
    private int trackColor = 0; // 外圈颜色
    private float ringWidth = 0; // 进度宽度
    private int progressColor = 0;// 进度条颜色
    private int alternateColor = 0;

    private boolean roundCap;

    /**
     * Zero means onDraw uses half the shorter side of the view.
     */
    private float radius = 0;

    private int valueColor; //值的颜色
    private int unitColor; //单位颜色
    private float valueTextSize; //值的大小
    private float unitTextSize; //单位的大小

    /*
     * *******************内部变量
     */
    private Paint trackPaint;

    private Paint arcPaint; // 画进度条的
    private Paint fillPaint; //画内部填充圆的
    private Paint valuePaint; //数值的
    private Paint unitPaint; //单位的
    private float valueTextHeight, unitTextHeight;
    private float unitTextWidth;
    private int gap = 0;
    //宜的度数
    private int sweepA;
    //忌的度数
    private int sweepB;
    //其余的度数
    private int sweepC;
    /**
     * Radius of the white centre disc, read from attribute index 0; at 0 the disc has no size.
     */
    private float fillRadius = 0;

    private int countA, countB, countC;

    private boolean enabled = false;

    public WeekYsView(Context context) {
        this(context, null);
    }

    public WeekYsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekYsView(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // Attribute initialization
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.ArcProgressView);

            // Read by index; a zero stroke width, ring width or radius lets onDraw derive them
            // from the track and the view size.
            strokeWidth = a.getDimension(7, 0); // 边线宽度
            trackColor = a.getColor(6, Color.parseColor("#dadbdb")); // 灰色边
            ringWidth = a.getDimension(4, 0); // 进度条宽度
            progressColor = a.getColor(3, Color.WHITE); // 进度条颜色
            alternateColor = a.getColor(2, Color.WHITE);
            roundCap = a.getBoolean(1, false);
            radius = a.getDimension(5, 0);// 半径

            fillRadius = a.getDimension(0, 0);

            valueColor = a.getColor(10, Color.parseColor("#e4b449"));//数值的颜色
            unitColor = a.getColor(12, Color.parseColor("#e4b449"));//单位的颜色
            valueTextSize = a.getDimension(11, dpToPx(context, 40));
            unitTextSize = a.getDimension(13, dpToPx(context, 40));

            gap = (int) dpToPx(context, 7);

            a.recycle();
        }
        // Also runs when attrs is null; every colour and size then stays 0.
        initPaints();
    }

    private void initPaints() {
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(trackColor);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(android.graphics.Color.WHITE);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        if (roundCap) {
            arcPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        arcPaint.setStrokeWidth(ringWidth);
        // onDraw sets a colour for each arc before drawing it, so this colour is overwritten
        // there.
        if (progressColor != android.graphics.Color.WHITE && alternateColor == android.graphics.Color.WHITE) {
            arcPaint.setColor(progressColor);
        }

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(valueColor);
        valuePaint.setTextSize(valueTextSize);

        valueTextHeight = BitmapUtils.getTextHeight("1", valuePaint);

        unitPaint = new Paint();
        unitPaint.setAntiAlias(true);
        unitPaint.setStyle(Paint.Style.FILL);
        unitPaint.setTextAlign(Paint.Align.CENTER);
        unitPaint.setColor(unitColor);
        unitPaint.setTextSize(unitTextSize);

        unitTextHeight = BitmapUtils.getTextHeight("分", unitPaint);
        unitTextWidth = BitmapUtils.getTextWidth("分", unitPaint);


    }

    /**
     * 设置宜、忌及其余的数量，按比例换算成度数并重绘
     *
     * @param aa   宜
     * @param ya   忌
     * @param quan 其余
     */
    public void setValues(int aa, int ya, int quan) {
        //总量
        this.countA = aa;
        this.countB = ya;

        this.countC = quan;

        // The total is a float, so each share is fractional before it is truncated to whole
        // degrees. sweepC takes the remainder, so the three sweeps always add to 360. Example:
        // counts 1, 2 and 1 give 90°, 180° and 90°. All zeros give 0/0 = NaN, which casts to 0,
        // leaving sweepC = 360.
        float temp = (aa + ya + quan);
        sweepA = (int) ((aa / temp) * 360);
        sweepB = (int) ((ya / temp) * 360);

        sweepC = 360 - sweepB - sweepA;

        invalidate();
    }


    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        float x = getWidth() / 2;
        float y = getHeight() / 2;

        /* Use the smallest side for a radius by default */
        float outerRadius;
        if (radius == 0) {
            outerRadius = Math.min(getWidth() / 2, getHeight() / 2);
        } else {
            outerRadius = radius;
        }

        float trackWidth;
        if (strokeWidth == 0) {
            trackWidth = outerRadius / 5;
        } else {
            trackWidth = strokeWidth;
        }
        // The track is stroked centred on ringRadius so its outer edge stays at outerRadius. For
        // example, a 200×200 view with no attributes gives outerRadius 100, trackWidth 20 and
        // ringRadius 90.
        float ringRadius = outerRadius - trackWidth / 2;

        // draw "track circle"
        trackPaint.setStrokeWidth(trackWidth);

        // The disc is drawn first so the track ring strokes over its edge wherever the two
        // overlap.
        canvas.drawCircle(x, y, this.fillRadius, fillPaint);
        canvas.drawCircle(x, y, ringRadius, trackPaint);

        float sweepWidth = ringWidth != 0 ? ringWidth : trackWidth;
        arcPaint.setStrokeWidth(sweepWidth);

        float left = x - ringRadius;
        float top = y - ringRadius;
        float right = x + ringRadius;
        float bottom = y + ringRadius;

        // Rotating by −(90 + a), with a = angleForRadius(ringRadius), puts angle 0 of the arcs a
        // degrees before twelve o'clock. Example: ringWidth 20 and ringRadius 90 give a ≈ 6.4°.
        double offsetAngle = Math.toDegrees(-Math.toRadians(angleForRadius(ringRadius) + 90));

        canvas.save();
        canvas.rotate((float) offsetAngle, x, y);
        // The arcs are laid end to end: neutral from 0 to sweepC, 宜 from sweepC, and 忌 from sweepC
        // + sweepA.
        arcPaint.setColor(getResources().getColor(R.color.neutral));
        canvas.drawArc(new RectF(left, top, right, bottom),
                0, sweepC, false, arcPaint);

        arcPaint.setColor(getResources().getColor(R.color.yi));
        // The 宜 arc runs one degree past its share; the 忌 arc drawn next starts there and covers
        // that extra degree.
        canvas.drawArc(new RectF(left, top, right, bottom),
                sweepC, sweepA + 1, false, arcPaint);

        arcPaint.setColor(getResources().getColor(R.color.ji));
        canvas.drawArc(new RectF(left, top, right, bottom),
                sweepC + sweepA, sweepB, false, arcPaint);

        canvas.restore();
        super.onDraw(canvas);
    }

    /**
     * 进度条宽度的一半在该半径上对应的角度
     *
     * @param radius 半径
     * @return 角度
     */
    private double angleForRadius(float radius) {
        // Returns 0 when ringWidth is 0, so the arcs then start exactly at twelve o'clock.
        return Math.toDegrees(Math.asin((ringWidth / 2) / radius));
    }

    private int dpToPx(Context context, float dp) {
        // The cast truncates the density-scaled value to whole pixels.
        DisplayMetrics r = context.getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, r);
        return px;
    }

}
