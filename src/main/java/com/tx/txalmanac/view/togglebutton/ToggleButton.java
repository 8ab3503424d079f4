/*
 * On/off switch drawn from a single spring value between 0 (off) and 1 (on). Each click flips
 * toggleOn, sets the spring target and reports the new state at once. The spring's updates
 * invalidate the view, so onDraw blends the track color, shrinks the white inner fill and slides
 * the knob frame by frame. Each button has its own Spring, BaseSpringSystem and SpringLooper.
 */
package com.tx.txalmanac.view.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：圆角底条 + 圆形滑块，点击切换开/关，滑块位置和底色由弹簧动画过渡
 */
public class ToggleButton extends View {

    private static final int ON_COLOR = 0xff4ebb7f;
    private static final int OFF_BORDER_COLOR = 0xffdadbda;
    private static final int OFF_COLOR = 0xffffffff;

    /**
     * Starts false, matching the spring's initial value 0, so a new button draws as off.
     */
    private boolean toggleOn;
    private OnToggleListener onToggleListener;
    private final Spring spring;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Two dp in pixels: the grey track border when off. The knob's ring uses half of it.
     */
    private final float borderWidth;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderWidth = 2 * getResources().getDisplayMetrics().density;
        spring = new Spring(new BaseSpringSystem(new SpringLooper()));
        spring.addListener(new SpringListener() {
            @Override
            public void onSpringActivate(Spring spring) {
            }

            @Override
            public void onSpringAtRest(Spring spring) {
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                // Redraws on every integration frame, including the final snap to rest.
                invalidate();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOn = !toggleOn;
                // The listener is told immediately, before the animation has finished.
                spring.setEndValue(toggleOn ? 1 : 0);
                if (onToggleListener != null) {
                    onToggleListener.onToggle(toggleOn);
                }
            }
        });
    }

    public void setOnToggleListener(OnToggleListener onToggleListener) {
        this.onToggleListener = onToggleListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content 时默认 50dp × 30dp
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clamped because the spring overshoots its target, so the track color and knob stay
        // within their ends.
        float value = (float) Math.max(0, Math.min(1, spring.getCurrentValue()));
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2;
        float left = getPaddingLeft();
        // The track is twice the radius tall and vertically centered. With a 150×90 px content
        // area the radius is 45 and the track fills the area.
        float top = getPaddingTop() + (height - radius * 2) / 2;

        // 底条：关时白底灰边，开时绿色
        rect.set(left, top, left + width, top + radius * 2);
        paint.setColor(blend(OFF_BORDER_COLOR, ON_COLOR, value));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The white fill is inset by the border width scaled by how far the switch is from on. At
        // density 3 that is 6 px when off and 3 px halfway; when fully on the fill is skipped and
        // the track is solid green.
        float inner = borderWidth * (1 - value);
        if (inner > 0) {
            rect.inset(inner, inner);
            paint.setColor(OFF_COLOR);
            canvas.drawRoundRect(rect, radius - inner, radius - inner, paint);
        }

        // 滑块：从左端滑到右端
        float spotX = left + radius + (width - radius * 2) * value;
        paint.setColor(OFF_BORDER_COLOR);
        canvas.drawCircle(spotX, top + radius, radius, paint);
        paint.setColor(Color.WHITE);
        // A white disc drawn over the grey one leaves a grey ring half the border width thick.
        canvas.drawCircle(spotX, top + radius, radius - borderWidth / 2, paint);
    }

    /**
     * Linear interpolation of each ARGB channel, truncated to int. For example, a channel going
     * from 200 to 100 at fraction 0.25 becomes 175.
     */
    private static int blend(int from, int to, float fraction) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }
}
