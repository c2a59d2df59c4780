/*
 * A single-use log event builder bound to the thread that created it. The constructor records that
 * thread and enables the builder only when a level is given, and withThrowable stores an optional
 * throwable. Each log call first passes isEnabledOnThread, then asks the logger whether the level
 * is enabled, builds a Message and hands it to emit. emit sends the message with the stored level
 * and throwable and then disables the builder, so any later call only writes a warning to the
 * status logger.
 */
package unnamed;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.message.Message;
import org.apache.logging.log4j.spi.ExtendedLogger;
import org.apache.logging.log4j.status.StatusLogger;
import org.apache.logging.log4j.util.StackLocatorUtil;
import org.apache.logging.log4j.util.Supplier;

/**
 * Implementation of {@link org.apache.logging.log4j.LogBuilder} that can be used once, and only on the thread that created it.
 */
public final class LogBuilder implements org.apache.logging.log4j.LogBuilder {
    public static final String TAG = "rw";
    public static final StatusLogger LOG = StatusLogger.getLogger();

    /**
     * Passed as the first argument of logMessage in emit.
     */
    public String loggerName = TAG;
    public ExtendedLogger logger;
    public Level level;
    public Throwable throwable;

    public long ownerThreadId;
    /**
     * Volatile, so the flag cleared by emit is seen by reads on any thread.
     */
    public volatile boolean enabled;

    public LogBuilder() {
        // With no level the builder starts disabled, so every log call on it only warns and emits
        // nothing.
        this(null, null);
    }

    public LogBuilder(ExtendedLogger log, final Level level) {
        this.logger = log;
        this.level = level;
        this.ownerThreadId = Thread.currentThread().getId();
        this.enabled = (level != null);
    }

    @Override
    public final org.apache.logging.log4j.LogBuilder withThrowable(Throwable t) {
        this.throwable = t;
        return this;
    }

    @Override
    public final void log(final String msg) {
        // Unlike the variants with parameters, this level check ignores an attached throwable,
        // though emit still passes it on.
        if (this.isEnabledOnThread()  &&  logger.isEnabled(level, null, msg)) {
            final Message m = logger.getMessageFactory().newMessage(msg);
            emit(m);
        }
    }

    @Override
    public final void log(final String msg, final Object p0, final Object p1, final Object p2) {
        if (this.isEnabledOnThread()) {
            // Which level check applies depends on whether a throwable was attached through withThrowable.
            boolean cond = (throwable != null) ? logger.isEnabled(level, null, msg, throwable) : logger.isEnabled(level, null, msg, p0, p1, p2);
            if (cond) {
                final Message m = logger.getMessageFactory().newMessage(msg, p0, p1, p2);
                emit(m);
            }
        }
    }

    @Override
    public final void log(final String msg, final Object p0) {
        if (this.isEnabledOnThread()) {
            boolean cond = (throwable != null) ? logger.isEnabled(level, null, msg, throwable) : logger.isEnabled(level, null, msg, p0);
            if (cond) {
                final Message m = logger.getMessageFactory().newMessage(msg, p0);
                emit(m);
            }
        }
    }

    @Override
    public final void log(final String msg, final Object p0, final Object p1, final Object p2, final Object p3) {
        if (this.isEnabledOnThread()) {
            boolean cond = (throwable != null) ? logger.isEnabled(level, null, msg, throwable) : logger.isEnabled(level, null, msg, p0, p1, p2, p3);
            if (cond) {
                final Message m = logger.getMessageFactory().newMessage(msg, p0, p1, p2, p3);
                emit(m);
            }
        }
    }

    @Override
    public final void log(final String msg, final Object p0, final Object p1) {
        if (this.isEnabledOnThread()) {
            boolean cond = (throwable != null) ? logger.isEnabled(level, null, msg, throwable) : logger.isEnabled(level, null, msg, p0, p1);
            if (cond) {
                final Message m = logger.getMessageFactory().newMessage(msg, p0, p1);
                emit(m);
            }
        }
    }

    @Override
    public final void log(final Supplier<Message> mk) {
        if (isEnabledOnThread()) {
            // The supplier runs before the level check, so the message is built even when the
            // level turns out to be disabled.
            final Message m = mk.get();
            if (logger.isEnabled(level, null, m, throwable)) {
                emit(m);
            }
        }
    }

    // 判断构造器是否仍可用，以及当前线程是不是 logBuilder 被创建的那个线程
    public boolean isEnabledOnThread() {
        // The reuse check runs first, so a used builder called from another thread reports reuse
        // rather than the thread mismatch.
        if (!this.enabled) {
            LOG.warn(
                    "Attempt to reuse LogBuilder was ignored. {}",
                    StackLocatorUtil.getCallerClass(2));
            return false;
        }

        if (this.ownerThreadId != Thread.currentThread().getId()) {
            LOG.warn(
                    "LogBuilder can only be used on the owning thread. {}",
                    StackLocatorUtil.getCallerClass(2));
            return false;
        }

        return true;
    }

    public void emit(final Message m) {
        try {
            this.logger.logMessage(this.loggerName, this.level, null, m, this.throwable);

        } finally {
            // Clearing the flag in finally disables the builder even if logMessage throws, so it
            // can never emit twice.
            enabled = false;
        }
    }
}
