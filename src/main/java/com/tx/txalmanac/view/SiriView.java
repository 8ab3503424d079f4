/*
 * Animates sine waves that are redrawn each frame while running. start raises the amplitude to
 * full and begins a loop in which onDraw shifts the phase and schedules the next frame. pause ends
 * the loop and leaves the last shape on screen, and stop also sets the amplitude to zero and
 * redraws a flat line.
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
 * 录音时的声波动画：几条相位不同的正弦波。start 开始流动，pause 停在当前形状，stop 变回一条直线
 */
public class SiriView extends View {

    private static final int WAVE_COUNT = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase;
    private float amplitude;    // 0 为直线，1 为最大振幅
    private boolean running;

    public SiriView(Context context) {
        this(context, null);
    }

    public SiriView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void start() {
        amplitude = 1f;
        // The guard keeps repeated start calls from starting a second frame loop.
        if (!running) {
            running = true;
            postInvalidateOnAnimation();
        }
    }

    public void pause() {
        running = false;
    }

    public void stop() {
        running = false;
        amplitude = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float mid = getHeight() / 2f;
        // Subtracting the stroke width keeps the peaks inside the view.
        float maxAmplitude = getHeight() / 2f - paint.getStrokeWidth();
        for (int w = 0; w < WAVE_COUNT; w++) {
            // 后面的波振幅更小、颜色更淡
            float waveAmplitude = maxAmplitude * amplitude * (1f - w * 0.3f);
            paint.setAlpha(255 - w * 70);
            path.reset();
            for (int x = 0; x <= width; x += 2) {
                float t = x / width;
                // 两端收拢到中线的包络
                float envelope = (float) Math.sin(Math.PI * t);
                // One and a half periods span the width, and each wave is offset 0.8 radians in
                // phase from the one before it.
                float y = mid + waveAmplitude * envelope
                        * (float) Math.sin(2 * Math.PI * 1.5f * t + phase + w * 0.8f);
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
        if (running) {
            phase -= 0.15f;
            postInvalidateOnAnimation();
        }
    }
}
