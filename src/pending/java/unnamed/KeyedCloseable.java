package unnamed;

import java.io.Closeable;

public abstract class KeyedCloseable extends DispatcherBase implements Closeable {
    static {
        // Runs once, at class initialization, passing DispatcherBase.Companion under the name
        // baseKey.
        tu0.h(DispatcherBase.Companion, "baseKey");
    }
}
