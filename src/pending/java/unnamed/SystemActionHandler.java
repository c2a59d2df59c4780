package unnamed;

import android.app.Application;
import android.os.Bundle;

public final class SystemActionHandler implements ThrowingFunction, KoinComponent {
    @Override // unnamed.ThrowingFunction
    public final Object apply(Object obj) {
        boolean z;
        Bundle bundle = (Bundle) obj;
        Lazy application$delegate = LazyKt__LazyJVMKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SystemActionApplicationProvider(this));
        String string = bundle != null ? bundle.getString("type", "") : null;
        // getString defaults to "" and getBoolean to false, so both values are non-null whenever
        // the bundle is. The null check below only catches a null bundle.
        Boolean valueOf = bundle != null ? Boolean.valueOf(bundle.getBoolean("enable")) : null;
        Bundle bundle2 = new Bundle();
        if (string != null && valueOf != null) {
            // The permission gate is resolved only when the type is LocationService.
            Lazy permissionGate$delegate = LazyKt__LazyJVMKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyBeanResolver(this));
            if (Intrinsics.areEqual(string, "LocationService")) {
                z = ((PermissionGate) permissionGate$delegate.getValue()).applySetting(valueOf, (Application) application$delegate.getValue());
            } else {
                Logger4.logWarn("SystemActionUseCase", StringUtil.concat("unknown type: ", string));
                z = false;
            }
        } else {
            Logger4.logWarn("SystemActionUseCase", "type or enable is null.");
            z = false;
        }
        bundle2.putBoolean("result", z);
        return bundle2;
    }

    @Override // unnamed.KoinComponent
    public final Koin getKoin() {
        return KoinComponent.GlobalKoinHolder.getGlobalKoin();
    }
}
