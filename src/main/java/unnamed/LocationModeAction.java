/*
 * A handler for the OpenLocation and CloseLocation event types whose work happens in canHandle. It
 * writes the secure setting location_mode as 1 for OpenLocation or 0 for CloseLocation through the
 * Application's content resolver, and returns whether the write succeeded. Any other type gives
 * false.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import android.app.Application;
import android.provider.Settings;

@EventPermissions(type = {"OpenLocation", "CloseLocation"})
public final class LocationModeAction implements Handler2, KoinComponent {
    public LocationModeAction() {
    }

    public void handle(ActionEvent action) {
    }


    public boolean matches(ActionEvent actionEvent) {
        return false;
    }


    public String getName2(ActionEvent actionEvent) {
        return null;
    }

    public boolean canHandle(ActionEvent actionEvent) {
        // The lazy Application is resolved only when one of the two types matches, so other events
        // never fetch it.
        Lazy application$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationProvider(this));
        String types = actionEvent.type;
        if (Intrinsics.areEqual(types, "OpenLocation") ) {
            return Settings.Secure.putInt(((Application) application$delegate.getValue()).getContentResolver(), "location_mode", 1) ;
        } else {
            if (Intrinsics.areEqual(types, "CloseLocation") ) {
               return Settings.Secure.putInt(((Application) application$delegate.getValue()).getContentResolver(), "location_mode", 0);
            }
        }
        return false;
    }


    public Koin getKoin() {
        return org.koin.core.context.GlobalContext.INSTANCE.get();
    }
}
