/*
 * Overrides p70's operations by casting to the we0 types: f calls l on a message's extensions
 * field, c returns that field and d the result of the message's v, and e tells whether a default
 * instance is a we0.c. b looks a we0.e up through the registry's a by a key built from the default
 * instance and field number. a casts an entry's key to we0.d and requires it non-null.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

public final class q70 extends p70<we0.d> {
    @Override
    public final void f(Object message) {
        ((we0.c) message).extensions.l();
    }

    @Override
    public final void a(Map.Entry entry) {
        Objects.requireNonNull((we0.d) entry.getKey());
    }

    @Override
    public final Object b(o70 registry, eb1 defaultInstance, int number) {
        return (we0.e<?, ?>) registry.a.get(new o70.a(defaultInstance, number));
    }

    @Override
    public final v80<we0.d> c(Object message) {
        return ((we0.c) message).extensions;
    }

    @Override
    public final v80<we0.d> d(Object message) {
        return ((we0.c) message).v();
    }

    @Override
    public final boolean e(eb1 defaultInstance) {
        return defaultInstance instanceof we0.c;
    }

    @Override
    public final Object g(Object extension) throws IOException {
        we0.e generatedExtension = (we0.e) extension;
        throw null;
    }

    @Override
    public final void h(Object extension) throws IOException {
        we0.e generatedExtension = (we0.e) extension;
        throw null;
    }

    @Override
    public final void i(Object extension) throws IOException {
        we0.e generatedExtension = (we0.e) extension;
        throw null;
    }

    @Override
    public final void j(Map.Entry entry) throws IOException {
        Objects.requireNonNull((we0.d) entry.getKey());
        throw null;
    }
}
