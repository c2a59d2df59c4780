/*
 * Resolves the PermissionGate instance from Koin on demand. BrightnessScaleAction builds a new
 * lazy over it on each call that takes its BuildCompat.isMagicSdkIntAvailable branch, so the
 * lookup repeats per call.
 */
package unnamed;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;

public final class BrightnessAdjusterProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent $this_inject;

    public BrightnessAdjusterProvider(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The result is returned as Object. The caller casts it to PermissionGate, so a definition
        // of another type fails there.
        KoinComponent koinComponent = this.$this_inject;
        // An KoinScopeComponent component uses its own scope; any other component resolves through getKoin().
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(PermissionGate.class), null, null);
    }
}
