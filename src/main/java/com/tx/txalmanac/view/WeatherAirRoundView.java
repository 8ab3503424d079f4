/*
 * Draws a circular gauge made of a gradient-filled disc, a track ring over it, a sweep-gradient
 * arc starting at twelve o'clock, and centred text with a value, a title and a detail line (with
 * an optional icon). The constructor reads sizes and colours from the ArcProgressView styleable
 * and only then calls initPaints, because the paints are built from those values. setData fills in
 * the texts, loads the icon and sets a full 360° sweep. setSweepColors and onSizeChanged clear
 * sweepShader, so the next onDraw rebuilds it around the current centre. onDraw recomputes all
 * geometry from the current view size on every pass.
 */
package com.tx.txalmanac.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;

import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.DensityUtils;
import com.tx.txalmanac.R;

/**
 * 天气空气质量view
 */

public class WeatherAirRoundView extends View implements Animation.AnimationListener {

    // MEMBERS
    /*
     * ***************** 默认暴露在xml的属性
	 */
    private float strokeWidth = 0; // 边的宽度
    private int trackColor = 0; // 外圈颜色
    private float ringWidth = 0; // 进度宽度
    private int progressColor = 0;// 进度条颜色
    private int alternateColor = 0;//备用颜色，设置后不再使用进度条颜色
    private boolean roundCap; // 进度条两端是否圆角
    private float titleTextSize; // 标题文字的大小
    /**
     * Zero means onDraw derives the outer radius from the view size; any other value is used
     * directly as the outer radius in pixels.
     */
    private float radius = 0; // 基准半径 改变这个值可以改变整个圈的大小
    private float innerPadding;//内边距
    private int valueColor;//值的颜色
    private int unitColor;//单位颜色
    private float valueTextSize;//值的大小
    private float unitTextSize;//单位的大小

    /*
     * *******************内部变量
	 */
    private Paint trackPaint;// 画外圈的
    private Paint arcPaint;// 画进度条的
    private Paint fillPaint;// 画内部填充色的
    private Paint captionPaint;//标题的
    private Paint valuePaint;//数值的
    private Paint unitPaint;//单位、标题和描述的
    private float valueTextHeight, unitTextHeight;
    private float unitTextWidth;
    /**
     * Starts at 0 and is set to a full 360° by setData.
     */
    private float sweepAngle = 0.0f; // 进度条扫过的度数
    private String valueText = "";
    private String label = "";
    private String detailText = "";
    private String titleText = "";
    private int gap = 0;
    private Path arcPath;
    private Shader sweepShader;//进度条的扫描渐变

    /**
     * Starts as an empty array in the constructor and is replaced through setSweepColors.
     */
    private int[] sweepColors;//扫描渐变的颜色值

    // METHODS
    public WeatherAirRoundView(Context context) {
        this(context, null);
    }

    public WeatherAirRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherAirRoundView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        sweepColors = new int[0];
        if (attrs != null) {
            // Attribute initialization
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.ArcProgressView);

            // Attributes are read by index from the ArcProgressView styleable; a zero stroke width
            // or radius makes onDraw fall back to values derived from the view size.
            strokeWidth = a.getDimension(7, 0);// 边线宽度
            trackColor = a.getColor(6, Color.parseColor("#dadbdb")); // 灰色边
            ringWidth = a.getDimension(4, 0);// 彩色进度条宽度
            progressColor = a.getColor(3, Color.WHITE); // 进度条颜色
            alternateColor = a.getColor(2, Color.WHITE);
            roundCap = a.getBoolean(1, false);// 圆角还是方角
            // Text-size defaults go through dpToPx, which truncates to whole pixels.
            titleTextSize = a.getDimension(9, dpToPx(context, 11));
            radius = a.getDimension(5, 0);// 半径
            innerPadding = a
                    .getDimension(0, 0);
            valueColor = a.getColor(10, Color.parseColor("#e4b449"));//数值的颜色
            unitColor = a.getColor(12, Color.parseColor("#e4b449"));//单位的颜色
            valueTextSize = a.getDimension(11, dpToPx(context, 40));
            unitTextSize = a.getDimension(13, dpToPx(context, 40));

            gap = (int) dpToPx(context, 7);

            // Recycle only after every attribute has been read, because the TypedArray must not be
            // used after this call.
            a.recycle();
        }
        // Also runs when attrs is null; then every size and colour keeps its field default of 0
        // (or false).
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
        // A solid colour is set only for a non-white progress colour combined with a white
        // alternate colour. Once onDraw attaches the sweep shader, the shader supplies the arc's
        // colours.
        if (progressColor != android.graphics.Color.WHITE && alternateColor == android.graphics.Color.WHITE) {
            arcPaint.setColor(progressColor);
        }

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(valueColor);
        valuePaint.setTextSize(valueTextSize);

        // Measured once at the value paint's size; onDraw uses it to centre the value and to place
        // the title above it.
        valueTextHeight = BitmapUtils.getTextHeight("1", valuePaint);

        captionPaint = new Paint();
        captionPaint.setAntiAlias(true);
        captionPaint.setStyle(Paint.Style.FILL);
        captionPaint.setTextAlign(Paint.Align.CENTER);
        captionPaint.setColor(valueColor);
        captionPaint.setTextSize(titleTextSize);

        unitPaint = new Paint();
        unitPaint.setAntiAlias(true);
        unitPaint.setStyle(Paint.Style.FILL);
        unitPaint.setTextAlign(Paint.Align.CENTER);
        unitPaint.setColor(unitColor);
        unitPaint.setTextSize(unitTextSize);

        unitTextHeight = BitmapUtils.getTextHeight("分", unitPaint);
        unitTextWidth = BitmapUtils.getTextWidth("分", unitPaint);

        arcPath = new Path();

        // onSizeChanged replaces this gradient with one that spans the view's actual height.
        Shader mShader = new LinearGradient(0, 0, 0, getMeasuredHeight(), new int[]{Color.parseColor("#2048d2b6"), Color.parseColor("#b048d2b6")}, null, Shader.TileMode.REPEAT);
        fillPaint.setShader(mShader);

    }

    /**
     * 显示数值、标题和描述，进度条画满一圈
     *
     * @param value  数值
     * @param un     标题
     * @param detail 描述
     * @param isb    未使用
     */
    public void setData(int value, String un, String detail, boolean isb) {
        // The sweep is always 360°, so the arc is a closed ring for any value; the value only
        // appears as text.
        this.sweepAngle = 360;
        this.valueText = String.valueOf(value);
        this.detailText = detail;
        this.titleText = un;
        // Decoded again on every call; a non-null icon switches onDraw to the icon-plus-text
        // layout for the detail line.
        this.icon = BitmapFactory.decodeResource(getResources(),R.mipmap.app_env_healthy);
        invalidate();
    }

    private Bitmap icon;

    /**
     * Stores the array as given and drops the cached shader, so the next onDraw builds a new
     * SweepGradient from these colours.
     */
    public void setSweepColors(int[] from) {
        this.sweepColors = from;
        sweepShader = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds the disc gradient to run from 0 to the new height h, and drops the sweep shader
        // because its centre depends on the size.
        fillPaint.setShader(new LinearGradient(0, 0, 0, h, new int[]{Color.parseColor("#2048d2b6"), Color.parseColor("#b048d2b6")}, null, Shader.TileMode.REPEAT));
        sweepShader = null;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // Integer division: a view 201 pixels wide gives x = 100.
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
        // The track is stroked centred on innerRadius, so subtracting half its width keeps the
        // outer edge at outerRadius. For example, a 200×300 view with no radius or stroke
        // attribute gives outerRadius = min(100, 150) = 100, trackWidth = 20 and innerRadius = 90.
        float innerRadius = outerRadius - trackWidth / 2;

        // draw "track circle"
        trackPaint.setStrokeWidth(trackWidth);
        float leftx = x - innerRadius;
        float topy = y - innerRadius;
        float leftx_x = x + innerRadius;
        float topy_y = y + innerRadius;
        if (arcPath != null) {
            arcPath.reset();
            // A 359° arc filled with fillPaint paints the gradient disc inside the ring; the track
            // circle drawn next is stroked over its edge.
            arcPath.arcTo(new RectF(leftx, topy, leftx_x, topy_y), 0, 359);
            canvas.drawPath(arcPath, fillPaint);
        }
        canvas.drawCircle(x, y, innerRadius, trackPaint);

        // Built at the first draw and again after the colours or the size change; other draws reuse it.
        if (sweepShader == null) {
            sweepShader = new SweepGradient(x, y, sweepColors, null);
            arcPaint.setShader(sweepShader);
        }
        // A zero ring width falls back to the track width, so the arc then covers the track
        // exactly.
        float sweepWidth = ringWidth != 0 ? ringWidth : trackWidth;
        arcPaint.setStrokeWidth(sweepWidth);
        double startAngle = angleForRadius(innerRadius);
        // The rotation is −(90 + startAngle), and drawArc then starts at startAngle, so the two
        // cancel to −90° and the arc begins at twelve o'clock. The SweepGradient turns with the
        // canvas, so its first colour starts startAngle degrees earlier, about where a round cap
        // of half the ring width reaches. Example: ringWidth 20 and innerRadius 90 give startAngle
        // = asin(10/90) ≈ 6.4° and offsetAngle ≈ −96.4°.
        double offsetAngle = Math.toDegrees(-Math.toRadians(90 + startAngle));

        canvas.save();
        canvas.rotate((float) offsetAngle, x, y);
        // 画出进度条
        canvas.drawArc(new RectF(leftx, topy, leftx_x, topy_y),
                (float) startAngle, sweepAngle, false, arcPaint);

        // Restores before the text is drawn so the labels are not rotated.
        canvas.restore();

        // The baseline sits half a digit height below the centre, then is lifted by 10dp.
        canvas.drawText(valueText, x, y + valueTextHeight / 2 - DensityUtils.dp2px(getContext(), 10), valuePaint);
        // unitPaint is borrowed at 24sp for the title, which is drawn one digit height above the
        // centre. It is then reset to unitTextSize, and the reset must come before he is measured.
        unitPaint.setTextSize(DensityUtils.sp2px(getContext(), 24));
        canvas.drawText(titleText, x, y - valueTextHeight, unitPaint);
        unitPaint.setTextSize(unitTextSize);
        // One glyph height at the restored size; the detail line's baseline is y + he + he/3 +
        // 45dp.
        float he = BitmapUtils.getTextHeight("分", unitPaint);
        if (icon != null) {
            float mTemHeightText = BitmapUtils.getTextWidth(detailText, unitPaint);
            // Holds the icon's width; the detail text is shifted right by that amount.
            int textHeight = icon.getWidth();
            int iconHei = icon.getHeight();
            // The icon ends 2dp left of the detail text: its left edge is x − textWidth/2 − 1dp,
            // and the text is centred at x + icon width + 1dp. A taller icon gets top = baseline −
            // he and hangs below the baseline; a shorter one rests its bottom on the baseline.
            if (iconHei > he) {
                canvas.drawBitmap(icon, x - (mTemHeightText / 2) - DensityUtils.dp2px(getContext(), 1), iconHei - he + (y + he + (he / 3) + DensityUtils.dp2px(getContext(), 45) - icon.getHeight()), null);
            } else {
                canvas.drawBitmap(icon, x - (mTemHeightText / 2) - DensityUtils.dp2px(getContext(), 1), y + he + (he / 3) + DensityUtils.dp2px(getContext(), 45) - icon.getHeight(), null);
            }

            canvas.drawText(detailText, textHeight + x + DensityUtils.dp2px(getContext(), 1), y + he + (he / 3) + DensityUtils.dp2px(getContext(), 45), unitPaint);
        } else {
            // Without an icon, the detail text is simply centred on x.
            canvas.drawText(detailText, x, y + he + (he / 3) + DensityUtils.dp2px(getContext(), 45), unitPaint);
        }
        super.onDraw(canvas);
    }

    // 进度条宽度的一半在该半径上对应的角度
    private double angleForRadius(float radius) {
        // With ringWidth 0 this returns 0, and the gradient then starts exactly at twelve o'clock.
        return Math.toDegrees(Math.asin((ringWidth / 2) / radius));
    }

    // LISTENERS
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation unused) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    // SUPPORT

    private int dpToPx(Context context, float dp) {
        // applyDimension scales by display density and the cast truncates, so 7dp at density 2.75
        // gives 19.25 and returns 19.
        DisplayMetrics r = context.getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, r);
        return px;
    }

}
