/*
 * Draws a page indicator. Up to maxDots (9) pages it shows a row of outlined dots with the
 * selected one filled; above that it shows centred "current/total" text. setCountAndWidth supplies
 * the page count and the width the row is centred in, setSelectedIndex moves the filled dot, and
 * both trigger a redraw. Dot colours, radius and spacing come from the CircleIndicator styleable,
 * while the text colour and size are fixed in initPaints.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.dh.commonutilslib.DensityUtils;
import com.tx.txalmanac.R;

/**
 * 页面指示器：页数不超过上限时画圆点，超过时显示页码文字
 */
public class XCircleIndicator extends View {

    /*
     * ***************** 默认暴露在xml的属性
     */
    private int dotRadius = 4; // 圆点半径
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 画未选中的空心圆点
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 画选中的实心圆点
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG); // 画页码文字

    private int extraPadding = 0;

    /**
     * Set by setCountAndWidth; while it is 0 the row starts at the left padding.
     */
    private int viewWidth = 0;

    private int count = 1;
    private int selectedIndex = 0;
    private int textHeight;
    /**
     * Gap between neighbouring dots in pixels, initialised from the default dotRadius of 4.
     */
    private int spacing = dotRadius;

    private float density;
    private int maxDots = 9;
    /**
     * Subtracted from viewWidth before centring; only the attribute constructor sets it (to 70dp),
     * so it stays 0 for the single-argument constructor.
     */
    private int reservedWidth;

    public XCircleIndicator(Context context) {
        super(context);
        // This constructor uses white for both dot colours and keeps the default 4-pixel radius
        // and spacing.
        density = context.getResources().getDisplayMetrics().density;
        initPaints(Color.WHITE, Color.WHITE);
    }

    public XCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        int activeColor;
        int inactiveColor;

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CircleIndicator);
        try {
            activeColor = a.getColor(1, Color.WHITE);

            inactiveColor = a.getColor(3, Color.WHITE);

            // 点的半径大小
            dotRadius = (int) a
                    .getDimension(2, dotRadius);

            // The spacing default is the radius just read, not the original 4.
            spacing = (int) a
                    .getDimension(0, dotRadius);

            density = getContext().getResources().getDisplayMetrics().density;

            // If reading attributes throws, initPaints is skipped and the paints keep their
            // defaults; the finally block still recycles the array.
            initPaints(activeColor, inactiveColor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }
        reservedWidth = DensityUtils.dp2px(context,70);
    }

    public void setCountAndWidth(int num, int wid) {
        this.count = num;
        this.viewWidth = wid;
        invalidate();
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        invalidate();
    }

    /**
     * 设置画笔
     */
    private void initPaints(int activeColor, int inactiveColor) {

        inactivePaint.setStyle(Paint.Style.STROKE);
        inactivePaint.setColor(inactiveColor);

        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(activeColor);

        textPaint.setColor(Color.parseColor("#F96A0E"));
        textPaint.setTextSize(18 * density);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= maxDots) {
            // Row width is count diameters plus count − 1 gaps. For example, radius 4, spacing 4
            // and 5 dots give 40 + 16 = 56.
            int totalWidth = dotRadius * 2 * count + (count - 1) * spacing;

            if (viewWidth > totalWidth) {
                // Centres the row in viewWidth minus reservedWidth. For example, viewWidth 500,
                // reservedWidth 210 and a row of 56 give (500 − 210)/2 − 28 = 117.
                int offsetX = (viewWidth - reservedWidth) / 2 - totalWidth / 2;
                for (int i = 0; i < count; i++) {
                    canvas.drawCircle(offsetX + dotRadius + (dotRadius * 2 + spacing) * i, dotRadius + getPaddingTop(), dotRadius, inactivePaint);
                }

                // Drawn after the outlines so the filled dot covers the outline at selectedIndex.
                canvas.drawCircle(offsetX + dotRadius + (dotRadius * 2 + spacing) * (selectedIndex), dotRadius + getPaddingTop(), dotRadius, activePaint);
            } else {
                // A row that does not fit in viewWidth starts at the left padding instead of being
                // centred.
                for (int i = 0; i < count; i++) {
                    canvas.drawCircle(getPaddingLeft() + dotRadius + (dotRadius * 2 + spacing) * i, dotRadius + getPaddingTop(), dotRadius, inactivePaint);
                }
                canvas.drawCircle(getPaddingLeft() + dotRadius + (dotRadius * 2 + spacing) * (selectedIndex), dotRadius + getPaddingTop(), dotRadius, activePaint);
            }
        } else {
            // Text mode centres the label horizontally and places its baseline at the top padding
            // plus the measured height.
            float textWid = Layout.getDesiredWidth((selectedIndex + 1) + "/" + (count), textPaint);
            canvas.drawText((selectedIndex + 1) + "/" + (count),
                    (getMeasuredWidth() - textWid) / 2,
                    getPaddingTop() + getMeasuredHeight(), textPaint);
        }
    }
}
