package unnamed;

import org.koin.androidx.scope.ScopeActivity;

import unnamed.ReferenceMarkers.UnsetMarker;

/**
 * Property reference to ScopeActivity.getScope(), identified by its name and JVM descriptor.
 */
public final class ScopeActivityProperty extends ScopeProperty {
    public ScopeActivityProperty() {
        super(UnsetMarker.INSTANCE, ScopeActivity.class, "scope", "getScope()Lorg/koin/core/scope/Scope;", 0);
    }
}
