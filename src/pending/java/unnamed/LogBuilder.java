package unnamed;

/**
 * Implementation of {@link g61} that can be used once, and only on the thread that created it.
 */
public final class LogBuilder implements g61 {
    public static final String TAG = "rw";
    public static final l92 LOG = l92.y;

    public String loggerName = TAG;
    public m70 logger;
    public n41 level;
    public Throwable throwable;

    public long ownerThreadId;
    /**
     * Volatile, and cleared after the first emit, so each builder logs at most once.
     */
    public volatile boolean enabled;

    public LogBuilder() {
        this(null, null);
    }

    public LogBuilder(m70 log, final n41 level) {
        this.logger = log;
        this.level = level;
        this.ownerThreadId = Thread.currentThread().getId();
        // A builder with no level starts disabled, so every logging call is ignored.
        this.enabled = (level != null);
    }

    @Override
    public final g61 b(Throwable t) {
        // Calling again replaces the throwable. Only the last one is passed on.
        this.throwable = t;
        return this;
    }

    @Override
    public final void a(final String msg) {
        if (this.isEnabledOnThread()  &&  logger.c(level)) {
            final ua1 m = logger.x().c(msg);
            emit(m);
        }
    }

    @Override
    public final void c(final String msg, final Object p0, final Object p1, final Object p2) {
        if (this.isEnabledOnThread()) {
            // Which level check applies depends on whether a throwable was attached through b.
            boolean cond = (throwable != null) ? logger.g(level) : logger.q(level);
            if (cond) {
                final ua1 m = logger.x().a(msg, p0, p1, p2);
                emit(m);
            }
        }
    }

    @Override
    public final void d(final String msg, final Object p0) {
        if (this.isEnabledOnThread()) {
            boolean cond = (throwable != null) ? logger.n(level) : logger.w(level);
            if (cond) {
                final ua1 m = logger.x().a(msg, p0);
                emit(m);
            }
        }
    }

    @Override
    public final void e(final String msg, final Object p0, final Object p1, final Object p2, final Object p3) {
        if (this.isEnabledOnThread()) {
            boolean cond = (throwable != null) ? logger.i(level) : logger.g(level);
            if (cond) {
                final ua1 m = logger.x().a(msg, p0, p1, p2, p3);
                emit(m);
            }
        }
    }

    @Override
    public final void f(final String msg, final Object p0, final Object p1) {
        if (this.isEnabledOnThread()) {
            boolean cond = (throwable != null) ? logger.q(level) : logger.n(level);
            if (cond) {
                final ua1 m = logger.x().a(msg, p0, p1);
                emit(m);
            }
        }
    }

    @Override
    public final void g(final cc2<ua1> mk) {
        if (isEnabledOnThread()) {
            // The supplier runs before the level check, so it is called even when nothing is
            // emitted.
            final ua1 m = mk.get();
            if (logger.d(level)) {
                emit(m);
            }
        }
    }

    // 判断构造器是否仍可用，以及当前线程是不是 logBuilder 被创建的那个线程
    public boolean isEnabledOnThread() {
        // False after an earlier emit, or when built without a level.
        if (!this.enabled) {
            LOG.I(u0.l, n41.f,
                    "Attempt to reuse LogBuilder was ignored. {}",
                    s82.a(2));
            return false;
        }

        // Only the thread that constructed the builder may use it.
        if (this.ownerThreadId != Thread.currentThread().getId()) {
            LOG.I(u0.l, n41.f,
                    "LogBuilder can only be used on the owning thread. {}",
                    s82.a(2));
            return false;
        }

        return true;
    }

    public void emit(final ua1 m) {
        try {
            this.logger.h(this.level, this.loggerName, m, this.throwable);

        } finally {
            // Disabled even if the logger throws, so the builder never emits twice.
            enabled = false;
        }
    }
}
