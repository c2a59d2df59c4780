package unnamed;

import org.koin.core.scope.Scope;

public interface Supplier3 {
    /**
     * Single-method supplier of a Scope.
     */
    Scope get();
}
