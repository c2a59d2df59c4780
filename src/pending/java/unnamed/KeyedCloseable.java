package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;

public abstract class KeyedCloseable extends DispatcherBase implements Closeable {
    static {
        // Runs once, at class initialization, passing DispatcherBase.Companion under the name
        // baseKey.
        Intrinsics.checkNotNullParameter(DispatcherBase.Companion, "baseKey");
    }
}
