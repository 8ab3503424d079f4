/*
 * Damped spring whose value follows its target. setEndValue retargets it and registers it with
 * BaseSpringSystem. The system's frame loop calls advance, which integrates the motion, snaps to
 * the target once movement is negligible, and notifies every listener of each update and of coming
 * to rest.
 */
package com.tx.txalmanac.view.togglebutton;

import java.util.ArrayList;
import java.util.List;

/**
 * 阻尼弹簧：当前值在弹力和摩擦力作用下趋向目标值，每次推进都通知 SpringListener
 */
public class Spring {
    // Origami 参数 tension 50、friction 7 换算后的值
    private static final double TENSION = 266.4;
    private static final double FRICTION = 22;
    /**
     * Integration step of 1 ms, so a 16 ms frame runs 16 steps.
     */
    private static final double STEP_SEC = 0.001;
    /**
     * Cap on the time integrated per frame: a long pause between frames advances at most 64 steps
     * instead of jumping ahead.
     */
    private static final double MAX_DELTA_SEC = 0.064;
    /**
     * Both the speed and the distance to the target must fall below this for the spring to count
     * as at rest.
     */
    private static final double REST_THRESHOLD = 0.005;

    private final BaseSpringSystem mSpringSystem;
    private final List<SpringListener> mListeners = new ArrayList<>();
    private double mCurrentValue;
    private double mEndValue;
    private double mVelocity;

    public Spring(BaseSpringSystem springSystem) {
        this.mSpringSystem = springSystem;
    }

    public void addListener(SpringListener listener) {
        mListeners.add(listener);
    }

    public double getCurrentValue() {
        return mCurrentValue;
    }

    public void setEndValue(double endValue) {
        // Retargeting to the same end value while at rest is ignored. During motion, the same
        // value still notifies the listeners again.
        if (endValue == mEndValue && isAtRest()) {
            return;
        }
        mEndValue = endValue;
        for (SpringListener listener : mListeners) {
            listener.onSpringEndStateChange(this);
        }
        for (SpringListener listener : mListeners) {
            listener.onSpringActivate(this);
        }
        mSpringSystem.activateSpring(this);
    }

    private boolean isAtRest() {
        return Math.abs(mVelocity) < REST_THRESHOLD && Math.abs(mEndValue - mCurrentValue) < REST_THRESHOLD;
    }

    /**
     * 按固定小步长积分 deltaSec 秒；返回 true 表示已静止
     */
    boolean advance(double deltaSec) {
        // Semi-implicit Euler: the velocity is updated first, then used to move the value.
        // Starting at 0 with target 1, the first step gives acceleration 266.4, velocity 0.2664
        // and value about 0.00027.
        double remaining = Math.min(deltaSec, MAX_DELTA_SEC);
        while (remaining > 0) {
            double step = Math.min(STEP_SEC, remaining);
            double acceleration = TENSION * (mEndValue - mCurrentValue) - FRICTION * mVelocity;
            mVelocity += acceleration * step;
            mCurrentValue += mVelocity * step;
            remaining -= step;
        }
        boolean atRest = isAtRest();
        if (atRest) {
            // Snaps exactly onto the target, so callers see the end value rather than a near miss.
            mCurrentValue = mEndValue;
            mVelocity = 0;
        }
        for (SpringListener listener : mListeners) {
            listener.onSpringUpdate(this);
        }
        if (atRest) {
            for (SpringListener listener : mListeners) {
                listener.onSpringAtRest(this);
            }
        }
        return atRest;
    }
}
