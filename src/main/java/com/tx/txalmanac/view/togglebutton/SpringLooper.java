/*
 * Frame clock for BaseSpringSystem built on Choreographer. start posts a frame callback, each
 * frame passes the milliseconds since the previous frame to loop, and the callback re-posts itself
 * until stop clears mStarted. Choreographer.getInstance is per thread, so start and stop must run
 * on a thread with a Looper, normally the UI thread.
 */
package com.tx.txalmanac.view.togglebutton;

import android.os.SystemClock;
import android.view.Choreographer;

/**
 * 驱动 BaseSpringSystem 的时钟：start 后每帧把距上一帧的毫秒数交给 loop，stop 后停止
 */
public class SpringLooper {
    protected BaseSpringSystem mSpringSystem;
    private boolean mStarted;
    private long mLastTime;
    private Choreographer.FrameCallback mFrameCallback;

    public void setSpringSystem(BaseSpringSystem springSystem) {
        this.mSpringSystem = springSystem;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        // The first frame's delta is measured from this start call.
        mLastTime = SystemClock.uptimeMillis();
        if (mFrameCallback == null) {
            mFrameCallback = new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
                    if (!mStarted || mSpringSystem == null) {
                        return;
                    }
                    long now = SystemClock.uptimeMillis();
                    mSpringSystem.loop(now - mLastTime);
                    mLastTime = now;
                    // loop may have called stop during this frame, so the callback is re-posted
                    // only if the looper is still started.
                    if (mStarted) {
                        Choreographer.getInstance().postFrameCallback(this);
                    }
                }
            };
        }
        // Removing before posting guarantees at most one pending callback.
        Choreographer.getInstance().removeFrameCallback(mFrameCallback);
        Choreographer.getInstance().postFrameCallback(mFrameCallback);
    }

    public void stop() {
        mStarted = false;
        if (mFrameCallback != null) {
            Choreographer.getInstance().removeFrameCallback(mFrameCallback);
        }
    }
}
