/*
 * Caching provider for a bean definition. The first getInstance call creates the value under the
 * object's monitor through getOrCreate and keeps it in instance. Later calls return that cached
 * value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SingleInstanceProvider<T> extends BaseProvider<T> {

    public T instance;

    public SingleInstanceProvider(BeanDefinition<T> beanDefinition) {
        super(beanDefinition);
    }

    @Override
    public final T getInstance(ResolutionContext resolutionContext) throws InstanceCreationException {
        synchronized (this) {
            if (this.instance == null) {
                // A null result from creation leaves instance null, so this call throws below and
                // the next call tries to create the value again.
                this.instance = getOrCreate(resolutionContext);
            }
        }
        T t = this.instance;
        if (t != null) {
            return t;
        }
        throw new IllegalStateException("Single instance created couldn't return value".toString());
    }

    @Override
    public T getOrCreate(ResolutionContext resolutionContext) throws InstanceCreationException {
        Intrinsics.checkParameterIsNotNull(resolutionContext, "context");
        T t = this.instance;
        if (t == null) {
            t = super.getOrCreate(resolutionContext);
        } else if (t == null) {
            throw new IllegalStateException("Single instance created couldn't return value".toString());
        }
        return t;
    }
}
