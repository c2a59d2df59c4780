/*
 * Exposes hotspot (tethering) control through static methods that pass straight through to a
 * nested Companion instance. Opening starts tethering and blocks the calling thread on a one-shot
 * latch until a start callback fires or 2 seconds pass. The callback and the waiting thread share
 * a boolean holder. Closing only requests that tethering stop and reports success without waiting
 * for any confirmation.
 */
package com.hihonor.sceneservice.reflectProxy;

import android.net.ConnectivityManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;

public final class ConnectivityManagerProxy {
    public static final Companion Companion = new Companion(null);

    public static boolean openHotspot(ConnectivityManager connectivityManager) {
        return Companion.openHotspot(connectivityManager);
    }

    public static boolean closeHotspot(ConnectivityManager connectivityManager) {
        return Companion.closeHotspot(connectivityManager);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Starts tethering and blocks the caller for up to 2 seconds waiting for either callback.
         * On timeout it returns whatever result.element holds at that moment; the await result is not
         * checked.
         */
        public final boolean openHotspot(ConnectivityManager connectivityManager) {
            // A count of one means whichever callback fires first releases the wait; a second
            // callback would not change what is already returned.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            // A mutable holder is needed because the anonymous callback can only capture
            // effectively final locals; its default is false, so a timeout with no callback yields
            // false.
            final Ref.BooleanRef result = new Ref.BooleanRef();
            connectivityManager.startTethering(0, false, new ConnectivityManager.OnStartTetheringCallback() {
                @Override
                public void onTetheringFailed() {
                    result.element = false;
                    countDownLatch.countDown();
                }

                @Override
                public void onTetheringStarted() {
                    result.element = true;
                    countDownLatch.countDown();
                }
            });
            try {
                countDownLatch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // The InterruptedException reaches the caller as-is even though this method
                // declares no checked exception.
                throw sneakyThrow(e);
            }
            return result.element;
        }

        public final boolean closeHotspot(ConnectivityManager connectivityManager) {
            // No callback is registered here, so true only means the request was issued.
            connectivityManager.stopTethering(0);
            return true;
        }

        /* Rethrows a checked exception without declaring it. */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so the original exception is thrown unchanged;
            // the RuntimeException return type lets callers write throw sneakyThrow(e).
            throw (T) thrown;
        }
    }
}
