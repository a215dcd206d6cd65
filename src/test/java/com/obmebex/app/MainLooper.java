package com.obmebex.app;

import org.androidannotations.api.BackgroundExecutor;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** The screen tests' wait: background work runs on real threads, its results on the main looper. */
public final class MainLooper {

    /**
     * Runs the main looper and its clock (Picasso and the frames delay their work) until done holds
     * (checked once per turn, as it may take what it finds), for at most about five seconds.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail();
    }

    /**
     * Waits until no background task runs or waits and the main looper has nothing left to run, so
     * that no result lands on a screen that the next step replaces.
     */
    public static void settle() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR;
        await(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(getMainLooper()).isIdle());
    }
}
