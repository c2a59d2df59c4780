/*
 * Base for a named item with a fixed enabled flag, whose subclasses supply compute(). The name is
 * what toString shows, and lastTime starts at -1.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class NamedItem {

    public final  boolean enabled;
    public final  String label;
    public long lastTime;
    public okhttp3.internal.concurrent.TaskQueue listener;

    public abstract long compute();

    public NamedItem(String name, boolean enabled) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.label = name;
        this.enabled = enabled;
        this.lastTime = -1;
    }
    @Override
    public final String toString() {
        return this.label;
    }
}
