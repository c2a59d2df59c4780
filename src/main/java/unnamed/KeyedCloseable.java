package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;

public abstract class KeyedCloseable extends CoroutineDispatcher implements Closeable {
    static {
        // Runs once, at class initialization, passing CoroutineDispatcher.Key under the name
        // baseKey.
        Intrinsics.checkNotNullParameter(CoroutineDispatcher.Key, "baseKey");
    }
}
