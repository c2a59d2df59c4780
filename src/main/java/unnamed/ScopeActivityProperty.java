/*
 * Kotlin reflection handle for the unbound scope property of ScopeActivity, read through its
 * getScope getter that returns a Koin Scope.
 */
package unnamed;

import org.koin.androidx.scope.ScopeActivity;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.PropertyReference1Impl;

public final class ScopeActivityProperty extends PropertyReference1Impl {
    public ScopeActivityProperty() {
        super(CallableReference.NO_RECEIVER, ScopeActivity.class, "scope", "getScope()Lorg/koin/core/scope/Scope;", 0);
    }
}
