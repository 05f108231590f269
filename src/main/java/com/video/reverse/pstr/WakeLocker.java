/*
 * Keeps at most one static wake lock: acquire releases any held lock before taking a new full wake
 * lock that turns the screen on, and release drops it, so repeated acquire calls never stack
 * locks.
 */
package com.video.reverse.pstr;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock, which wakes the device, from acquire until release.
 */
public abstract class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    public static void acquire(Context context) {
        release();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, "ReverseVideo:WakeLock");
        wakeLock.acquire();
    }

    public static void release() {
        if (wakeLock != null) {
            wakeLock.release();
        }
        // Clearing the field lets release run again, or with nothing held, without touching a
        // released lock.
        wakeLock = null;
    }
}
