/*
 * Kotlin Random backed by the calling thread's ThreadLocalRandom, looked up on every call so a
 * single instance works from any thread.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends kotlin.random.AbstractPlatformRandom {

    @Override
    public final long nextLong(long j10, long j11) {
        // The origin is inclusive and the bound exclusive; throws IllegalArgumentException when
        // the origin is not below the bound.
        return ThreadLocalRandom.current().nextLong(j10, j11);
    }

    @Override
    public final Random getImpl() {
        Random current = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(current, "current()");
        return current;
    }
}
