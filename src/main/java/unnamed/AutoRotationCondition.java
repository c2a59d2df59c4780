/*
 * Turns automatic screen rotation on or off for the "OpenAutoRotate" and "CloseAutoRotate" events,
 * which the annotation pairs with the types "OpenAutomaticRotation" and "CloseAutomaticRotation".
 * All the work happens in canHandle. handle, getName2 and matches do nothing and return nothing,
 * null and false.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.Koin;

import org.koin.core.component.KoinComponent;

import android.app.Application;

@EventPermissions(eventArray = {"OpenAutoRotate", "CloseAutoRotate"}, type = {"OpenAutomaticRotation", "CloseAutomaticRotation"})
public final class AutoRotationCondition implements Handler2, KoinComponent {
    @Override // unnamed.Handler2
    public final boolean canHandle(ActionEvent event) {
        boolean freezeRotation;
        // Koin resolves the Application only when getValue runs, and only the close branch calls
        // it, so the open branch never touches it.
        Lazy application$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationProvider(this));
        String type = event.type;
        if (Intrinsics.areEqual(type, "OpenAutomaticRotation")) {
            freezeRotation = ActivityManagerCompat.thawRotation();
        } else if (Intrinsics.areEqual(type, "CloseAutomaticRotation")) {
            freezeRotation = ActivityManagerCompat.freezeRotation((Application) application$delegate.getValue());
        } else {
            // Any other type ends here, including a null type, because areEqual is simply false
            // for null.
            throw new IllegalArgumentException("type is not support");
        }
        return freezeRotation;
    }

    @Override // unnamed.Handler2
    public final void handle(ActionEvent param) {
    }

    @Override // unnamed.Handler2
    public final String getName2(ActionEvent actionEvent) {
        return null;
    }

    @Override // unnamed.Handler2
    public final boolean matches(ActionEvent actionEvent) {
        return false;
    }

    @Override // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return org.koin.core.context.GlobalContext.INSTANCE.get();
    }
}
