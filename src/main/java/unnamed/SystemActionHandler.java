/*
 * Applies a system setting request carried in a Bundle and answers with a new Bundle that holds a
 * boolean "result". Only the "LocationService" type is acted on: its "enable" flag and the
 * Application go to a PermissionGate. Every other path logs a warning and reports false.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import android.app.Application;
import android.os.Bundle;

public final class SystemActionHandler implements ThrowingFunction, KoinComponent {
    @Override // unnamed.ThrowingFunction
    public final Object apply(Object obj) {
        boolean result;
        Bundle bundle = (Bundle) obj;
        Lazy application$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationFactory(this));
        String type = bundle != null ? bundle.getString("type", "") : null;
        // getString defaults to "" and getBoolean defaults to false. With a non-null bundle
        // neither value is null, so the else branch runs only when the bundle itself is null.
        Boolean enable = bundle != null ? Boolean.valueOf(bundle.getBoolean("enable")) : null;
        Bundle bundle2 = new Bundle();
        if (type != null && enable != null) {
            Lazy permissionGate$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyBeanResolver(this));
            if (Intrinsics.areEqual(type, "LocationService")) {
                result = ((PermissionGate) permissionGate$delegate.getValue()).applySetting(enable, (Application) application$delegate.getValue());
            } else {
                // For example, type "Wifi" logs "unknown type: Wifi" and yields result false.
                SceneLog.logWarn("SystemActionUseCase", TextUtils2.concat("unknown type: ", type));
                result = false;
            }
        } else {
            SceneLog.logWarn("SystemActionUseCase", "type or enable is null.");
            result = false;
        }
        bundle2.putBoolean("result", result);
        return bundle2;
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
