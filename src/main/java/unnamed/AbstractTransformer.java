/*
 * Base for one-value transformers; toString is fixed to the simple class name, "@", and a hex
 * address tag.
 */
package unnamed;

import kotlinx.coroutines.DebugStringsKt;

public abstract class AbstractTransformer {
    public abstract Object transform(final Object aInputValue);

    @Override
    public final String toString() {
        return this.getClass().getSimpleName() + "@" + DebugStringsKt.getHexAddress(this);
    }
}
