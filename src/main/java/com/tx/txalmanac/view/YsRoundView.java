/*
 * Draws a square ring gauge: onDraw fits a grey base circle into the smaller padded dimension,
 * adds a clockwise arc for progress clamped to 0–100, and stacks a large value with a small unit
 * (or an icon) above a one-line label at the center. The three setters share the fields progress,
 * valueText, unitText, label and showIcon. Each setter overwrites the fields it uses and calls
 * invalidate, so the last setter called decides what the next frame shows.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 运势圆环：底圈（ringColor）+ 按分数（0~100）画的进度弧，圆心是分数（或图标）和下面的一行小字，弧和字用 scoreColor。
 * 也用作下载进度：setProgress 显示百分比和已下载大小。
 */
public class YsRoundView extends View {

    private int ringColor = 0xffeeeeee;   // 底圈颜色
    private int scoreColor = 0xffc8312b;  // 进度弧和文字的颜色

    /**
     * Raw value from the last setter. It is clamped to 0–100 only in onDraw, so an out-of-range
     * score is stored as given and also printed unclamped through valueText.
     */
    private int progress;
    /**
     * An empty string means no value text is drawn; setScoreWithIcon empties both this and the
     * unit.
     */
    private String valueText = "";
    private String unitText = "";
    private String label = "";
    private Bitmap icon;
    /**
     * Resource id of the cached icon bitmap. setScoreWithIcon compares against it so the same
     * resource is not decoded again.
     */
    private int iconRes;
    private boolean showIcon;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public YsRoundView(Context context) {
        this(context, null);
    }

    public YsRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Round caps give the progress arc rounded ends; the same stroke paint also draws the full
        // base circle.
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
        invalidate();
    }

    public void setScoreColor(int scoreColor) {
        this.scoreColor = scoreColor;
        invalidate();
    }

    /**
     * 分数（0~100）写在圆心，label 写在分数下面
     */
    public void setScore(int score, String label) {
        // Clearing showIcon stops a previously set icon from being drawn, but the decoded bitmap
        // stays cached for a later setScoreWithIcon.
        this.progress = score;
        this.valueText = String.valueOf(score);
        this.unitText = "分";
        this.label = label;
        this.showIcon = false;
        invalidate();
    }

    /**
     * 没有分数时：圆心画图标代替分数
     */
    public void setScoreWithIcon(int score, String label, int iconRes) {
        this.progress = score;
        this.valueText = "";
        this.unitText = "";
        this.label = label;
        // Decodes only when there is no bitmap yet or a different resource id is passed; repeated
        // calls with the same id reuse the cached bitmap.
        if (icon == null || this.iconRes != iconRes) {
            this.iconRes = iconRes;
            this.icon = BitmapFactory.decodeResource(getResources(), iconRes);
        }
        this.showIcon = true;
        invalidate();
    }

    /**
     * 进度（0~100）：圆心写百分比，下面写 text
     */
    public void setProgress(int progress, String text, String unit) {
        this.progress = progress;
        this.valueText = String.valueOf(progress);
        this.unitText = unit;
        this.label = text;
        this.showIcon = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The gauge is a square whose side is the smaller of the padded width and height. A zero
        // or negative side (not laid out yet, or padding larger than the view) draws nothing.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Worked example: size 280 gives stroke 20 and radius 120. The stroke's outer edge then
        // lies 130 from the center, inside the 140 half-size.
        float stroke = size / 14f;
        float radius = size / 2f - stroke;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(ringColor);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        // Clamped here, so values below 0 draw no arc and values above 100 draw a full circle. A
        // value of 75 sweeps 270 degrees clockwise from the top (-90 degrees).
        int value = Math.max(0, Math.min(100, progress));
        if (value > 0) {
            ringPaint.setColor(scoreColor);
            canvas.drawArc(arcRect, -90, 360f * value / 100, false, ringPaint);
        }

        // 分数/百分比在上半，label 在下半
        float valueBaseline = cy + size * 0.06f;
        // The icon is a square as wide as the radius, with its bottom edge on the value baseline.
        // If showIcon is set but decoding gave null, the emptied valueText leaves the center
        // blank.
        if (showIcon && icon != null) {
            float iconSize = radius;
            RectF dst = new RectF(cx - iconSize / 2, valueBaseline - iconSize, cx + iconSize / 2, valueBaseline);
            canvas.drawBitmap(icon, null, dst, null);
        } else if (valueText.length() > 0) {
            textPaint.setColor(scoreColor);
            textPaint.setTextSize(size * 0.3f);
            // Width is measured at the large size before the size changes, so the unit can start
            // exactly at the right edge of the centered value.
            float valueWidth = textPaint.measureText(valueText);
            canvas.drawText(valueText, cx, valueBaseline, textPaint);
            textPaint.setTextSize(size * 0.12f);
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(unitText, cx + valueWidth / 2, valueBaseline, textPaint);
            // Alignment is restored because the label below, and the next onDraw, expect centered
            // text.
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
        if (label != null && label.length() > 0) {
            textPaint.setColor(scoreColor);
            textPaint.setTextSize(size * 0.11f);
            // With size 280 the label is drawn at about 31 px with its baseline 70 px below the
            // center, while the value baseline sits about 17 px below it.
            canvas.drawText(label, cx, cy + size * 0.25f, textPaint);
        }
    }
}
