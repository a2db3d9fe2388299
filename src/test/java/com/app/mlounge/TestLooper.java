/*
 * Polls the condition for at most 5 s, idling the main looper on each pass so posted callbacks run
 * and sleeping 10 ms so other threads progress. A final check fails with "timed out".
 */
package com.app.mlounge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the paused main looper until work that other threads post back to it is done. */
final class TestLooper {

    private TestLooper() {
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
