/*
 * Small working replacement for a part of the Facebook Audience Network SDK 4.3.0 (not served),
 * with the members that com.facebook.ads.internal.http.a calls.
 */
package com.facebook.ads.internal.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names the threads of the ad requests' pool. */
public class p implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "ads-http-" + count.incrementAndGet());
    }
}
