/*
 * Abstract self-typed supplier base that adds a public origin field for subclasses to fill.
 */
package unnamed;

import org.apache.commons.io.build.AbstractOrigin;
import org.apache.commons.io.build.AbstractSupplier;

public abstract class AbstractBuilder<T, B extends AbstractBuilder<T, B>> extends AbstractSupplier<T, B> {
    public AbstractOrigin<?, ?> adapter;
}
