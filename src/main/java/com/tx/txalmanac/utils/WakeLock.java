/*
 * Keeps at most one partial wake lock per reminder id in a static map. acquire replaces any lock
 * already held for that id, and release removes and releases it. Both methods are synchronized on
 * the class, so the map is only touched by one thread at a time.
 */
package com.tx.txalmanac.utils;

import android.content.Context;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 闹钟响铃期间按提醒 id 持有的唤醒锁
 */
public class WakeLock {

    private static final Map<Integer, PowerManager.WakeLock> LOCKS = new HashMap<>();

    /**
     * 响铃时获取，最长 10 分钟
     */
    public static synchronized void acquire(Context context, int id) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "txhl:alarm" + id);
        // The timeout is 10 × 60 × 1000 = 600000 ms, after which the system drops the lock by
        // itself.
        lock.acquire(10 * 60 * 1000L);
        // The new lock is held before the old one is released, so the CPU has no gap in which to
        // sleep.
        PowerManager.WakeLock old = LOCKS.put(id, lock);
        if (old != null && old.isHeld()) {
            old.release();
        }
    }

    /**
     * 该 id 没有锁时什么也不做；锁已超时释放过时抛出 WakeLockException
     */
    public static synchronized void release(int id) throws WakeLockException {
        // The lock leaves the map before release, so a release that throws does not leave a stale
        // entry behind.
        PowerManager.WakeLock lock = LOCKS.remove(id);
        if (lock == null) {
            return;
        }
        try {
            lock.release();
        } catch (RuntimeException e) {
            throw new WakeLockException("wake lock of alarm " + id + ": " + e.getMessage());
        }
    }

    public static class WakeLockException extends Exception {
        public WakeLockException(String message) {
            super(message);
        }
    }
}
