/*
 * Plays a GIF resource, named by the gif attribute, as a looping animation scaled to the width it
 * is given. The constructor decodes the resource once into a Movie. onMeasure derives the scale
 * and size, and onLayout centres the movie. Each onDraw picks the frame from elapsed uptime and
 * draws it, and while the view is visible and not paused it requests the next frame. Layout,
 * visibility and screen-state callbacks update the visible flag, and those callbacks restart the
 * frame requests.
 */
package com.dh.commonlibrary.loading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.dh.commonlibrary.R;

import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {

    private Movie movie;
    private int resId;

    private int measuredWidth;
    private int measuredHeight;
    private float offsetX;
    private float offsetY;

    private long movieStart;
    private int currentTime = 0;
    private float scale;
    private boolean visible = true;
    /**
     * Read from the paused attribute. While it is true, onDraw redraws the frame at currentTime
     * without advancing it or scheduling another draw.
     */
    private volatile boolean paused = false;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.gifViewStyle);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        if (Build.VERSION.SDK_INT >= 11) {
            //关闭硬件加速，使用软件层绘制
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyleAttr,
                R.styleable.GifView_gif);
        // -1 marks a missing gif attribute. In that case movie stays null, the view measures to
        // its suggested minimum and draws nothing.
        resId = ta.getResourceId(R.styleable.GifView_gif, -1);
        paused = ta.getBoolean(R.styleable.GifView_paused, false);
        ta.recycle();

        if (resId != -1) {
            InputStream is = getResources().openRawResource(resId);
            try {
                movie = Movie.decodeStream(is);
            } finally {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            int maximumWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? movieWidth : MeasureSpec.getSize(widthMeasureSpec);
            // scale equals maximumWidth / movieWidth. A 200x100 movie given an exact width of 400
            // gets scale 2 and measures 400x200. With an UNSPECIFIED width mode the scale is 1.
            // The height spec is never consulted.
            scale = 1f / ((float) movieWidth / (float) maximumWidth);
            measuredWidth = maximumWidth;
            measuredHeight = (int) (movieHeight * scale);
            setMeasuredDimension(measuredWidth, measuredHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Centres the scaled movie within the laid-out bounds: a measured height of 200 in a view
        // 300 pixels high gives offsetY 50.
        offsetX = (getWidth() - measuredWidth) / 2f;
        offsetY = (getHeight() - measuredHeight) / 2f;
        visible = getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            if (!paused) {
                updateTime();
                drawFrame(canvas);
                // Requesting another draw from every unpaused draw keeps the animation advancing
                // frame after frame.
                invalidateView();
            } else {
                drawFrame(canvas);
            }
        }
    }

    @SuppressLint("NewApi")
    private void invalidateView() {
        if (visible) {
            if (Build.VERSION.SDK_INT >= 16) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    private void updateTime() {
        long now = android.os.SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration();
        if (duration == 0) {
            duration = 1000;
        }
        // The first draw sets movieStart, and the frame time wraps at the movie's duration: with
        // an 800 ms movie, 2000 ms after the start gives 400. A zero duration is treated as 1000
        // ms, so the modulo never divides by zero.
        currentTime = (int) ((now - movieStart) % duration);
    }

    private void drawFrame(Canvas canvas) {
        movie.setTime(currentTime);
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.scale(scale, scale);
        // Offsets are divided by scale because the canvas is already scaled: an offsetY of 50 at
        // scale 2 is passed as 25 and lands 50 pixels down.
        movie.draw(canvas, offsetX / scale, offsetY / scale);
        canvas.restore();
    }

    @Override
    @SuppressLint("NewApi")
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        visible = screenState == SCREEN_STATE_ON;
        invalidateView();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == VISIBLE;
        invalidateView();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        invalidateView();
    }
}
