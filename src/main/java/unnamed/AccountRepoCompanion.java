package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * One instance per process, made by create(param) on the first getInstance call (the Kotlin
 * SingletonHolder<T, A> that the factories of AccountRepo, GrsRepository, ServiceHttpClients ...
 * extend). A factory either overrides create or hands a creator to the constructor.
 */
public abstract class AccountRepoCompanion<T, A> {
    private final Function1<? super A, ? extends T> creator;
    private volatile T instance;

    protected AccountRepoCompanion() {
        this(null);
    }

    protected AccountRepoCompanion(Function1<? super A, ? extends T> creator) {
        this.creator = creator;
    }

    public T create(A param) {
        return creator.invoke(param);
    }

    public final T getInstance(A param) {
        T current = instance;
        if (current != null) {
            return current;
        }
        synchronized (this) {
            if (instance == null) {
                instance = create(param);
            }
            return instance;
        }
    }
}
