/*
 * ThreadFactory that gives every thread it creates the same configured name and maximum priority;
 * it changes no other thread setting, such as daemon status.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * 自定义线程创建工厂
 *
 */
public final class NamedThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        final String threadName = this.threadName;
        Thread thread = new Thread(runnable, threadName);
        //设置线程优先级
        thread.setPriority(Thread.MAX_PRIORITY);

        return thread;
    }

    public NamedThreadFactory(String threadName) {
        this.threadName = threadName;
    }

    public final String threadName;
}
