/*
 * Creates threads that set an Android thread priority on themselves before they run their task.
 * newThread reads the public prefix and priority fields at call time and passes them to
 * PriorityThread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class FontThreadFactory implements ThreadFactory {
    public String threadNamePrefix = "fonts-androidx";

    public int threadPriority = 10;

    public static final class PriorityThread extends Thread {

        public final int priority;

        public PriorityThread(Runnable runnable, String str, int i) {
            super(runnable, str);
            this.priority = i;
        }

        @Override
        public final void run() {
            // Process.setThreadPriority(int) acts on the calling thread, so it has to run here on
            // the new thread and not in newThread.
            android.os.Process.setThreadPriority(this.priority);
            super.run();
        }
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Every thread gets the same name, because no counter is appended.
        return new PriorityThread(runnable, this.threadNamePrefix, this.threadPriority);
    }
}
