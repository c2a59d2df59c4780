/*
 * Creates daemon threads named prefix-N with a fixed priority, optionally as the NamedThread
 * subclass. The factory extends AtomicLong and uses its own value as the thread counter.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory2 extends AtomicLong implements ThreadFactory
{
    private static final long serialVersionUID = -7789753024099756196L;
    public final String prefix;
    public final int priority;
    public final boolean useCustomThread;

    public NamedThreadFactory2(final String prefix, final int priority, final boolean useCustomThread) {
        this.prefix = prefix;
        this.priority = priority;
        this.useCustomThread = useCustomThread;
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        // incrementAndGet keeps numbering atomic across concurrent callers and starts at 1. For
        // example, prefix "io" gives io-1, then io-2.
        final String string = new StringBuilder(this.prefix).append('-').append(this.incrementAndGet()).toString();
        Thread namedThread;
        if (this.useCustomThread) {
            namedThread = new NamedThread(runnable, string);
        }
        else {
            namedThread = new Thread(runnable, string);
        }
        // setPriority throws IllegalArgumentException when priority lies outside
        // Thread.MIN_PRIORITY to Thread.MAX_PRIORITY.
        namedThread.setPriority(this.priority);
        // Daemon threads do not keep the JVM alive once all non-daemon threads have ended.
        namedThread.setDaemon(true);
        return namedThread;
    }

    @Override
    public final String toString() {
        return EventReporter.appendTwoStrings(TextUtils2.newBuilder("RxThreadFactory["), this.prefix, "]");
    }

    public static final class NamedThread extends Thread
    {
        public NamedThread(final Runnable runnable, final String s) {
            super(runnable, s);
        }
    }
}
