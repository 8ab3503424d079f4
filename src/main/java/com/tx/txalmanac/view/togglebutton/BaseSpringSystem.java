/*
 * Keeps the list of moving springs and drives them with one SpringLooper. activateSpring adds a
 * spring and starts the looper if the system was idle. Each frame, loop advances every active
 * spring, removes those that report rest, and stops the looper when none remain.
 */
package com.tx.txalmanac.view.togglebutton;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理正在运动的 Spring：由 SpringLooper 按帧调用 loop 推进它们，全部静止后停下 looper
 */
public class BaseSpringSystem {
    private final SpringLooper mSpringLooper;
    private final List<Spring> mActiveSprings = new ArrayList<>();
    private boolean mIdle = true;

    public BaseSpringSystem(SpringLooper springLooper) {
        this.mSpringLooper = springLooper;
        springLooper.setSpringSystem(this);
    }

    public boolean getIsIdle() {
        return mIdle;
    }

    /**
     * Spring 的目标值改变时调用：加入运动列表并启动 looper
     */
    void activateSpring(Spring spring) {
        // A spring that is already moving is not added twice, so retargeting it mid-flight keeps a
        // single entry.
        if (!mActiveSprings.contains(spring)) {
            mActiveSprings.add(spring);
        }
        if (mIdle) {
            mIdle = false;
            mSpringLooper.start();
        }
    }

    /**
     * 推进一帧，elapsedMillis 为距上一帧的毫秒数
     */
    public void loop(long elapsedMillis) {
        // Iterates backwards so that removing index i does not shift the springs still to be
        // visited.
        for (int i = mActiveSprings.size() - 1; i >= 0; i--) {
            Spring spring = mActiveSprings.get(i);
            if (spring.advance(elapsedMillis / 1000.0)) {
                mActiveSprings.remove(i);
            }
        }
        if (mActiveSprings.isEmpty()) {
            mIdle = true;
            mSpringLooper.stop();
        }
    }
}
