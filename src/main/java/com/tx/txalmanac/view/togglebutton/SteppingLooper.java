/*
 * Drives the spring system by manual steps instead of a real clock. start resets simulated time to
 * zero, and each step adds dt, so step(16) twice loops at 16 and then 32. step reports whether the
 * system is idle, and returns false when it is stopped or has no system.
 */
package com.tx.txalmanac.view.togglebutton;

public class SteppingLooper extends SpringLooper {
    private long mLastTime;
    private boolean mStarted;

    @Override
    public void start() {
        this.mStarted = true;
        this.mLastTime = 0;
    }

    public boolean step(long dt) {
        boolean isIdle = false;
        if (!(this.mSpringSystem == null || !this.mStarted)) {
            long time = this.mLastTime + dt;
            this.mSpringSystem.loop(time);
            this.mLastTime = time;
            isIdle = this.mSpringSystem.getIsIdle();
        }
        return isIdle;
    }

    @Override
    public void stop() {
        this.mStarted = false;
    }
}
