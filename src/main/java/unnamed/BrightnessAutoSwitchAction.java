/*
 * Switches the system's automatic screen-brightness mode on for OpenBrightnessAuto and off for
 * CloseBrightnessAuto, with all of the work done in canHandle.
 */
package unnamed;

import org.koin.core.Koin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import org.koin.core.component.KoinComponent;

import android.app.Application;
import android.content.ContentResolver;
import android.provider.Settings;

@EventPermissions(permissions = {"android.permission.WRITE_SETTINGS"}, type = {"OpenBrightnessAuto", "CloseBrightnessAuto"})
public final class BrightnessAutoSwitchAction implements Handler2, KoinComponent {

    // The target mode is 1 for OpenBrightnessAuto and 0 for CloseBrightnessAuto; any other type
    // throws IllegalArgumentException. Returns true without writing when screen_brightness_mode
    // already equals the target, and otherwise returns the result of writing it.
    @Override
    public boolean canHandle(ActionEvent event) {
        try {
            int mode = 0;
            if (Intrinsics.areEqual(event.type, "OpenBrightnessAuto")) {
                mode = 1;
            } else if (!Intrinsics.areEqual(event.type, "CloseBrightnessAuto")) {
                throw new IllegalArgumentException("type is not support");
            }
            // The Application is resolved through Koin on the first getValue and reused for the
            // second read.
            Lazy applicationLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, (Function0) new ApplicationProvider(this));
            if (Settings.System.getInt(((Application) applicationLazy.getValue()).getContentResolver(), "screen_brightness_mode") == mode) {
                return true;
            }
            ContentResolver contentResolver = ((Application) applicationLazy.getValue()).getContentResolver();
            Intrinsics.checkNotNullExpressionValue(contentResolver, "context.contentResolver");
            // Writing screen_brightness_mode_value is best effort: an exception is logged and the
            // main setting is still written.
            try {
                Settings.System.putInt(contentResolver, "screen_brightness_mode_value", mode);
            } catch (Exception unused) {
                SceneLog.logError("BrightnessAutoSwitchAction", "set failed.");
            }
            return Settings.System.putInt(contentResolver, "screen_brightness_mode", mode);
        } catch (Throwable thrown) {
            // Exceptions pass out unchanged through sneakyThrow, including the checked one that
            // getInt throws when the setting is absent.
            throw sneakyThrow(thrown);
        }
    }

    // handle does nothing, matches is always false and getName2 returns null.
    @Override
    public void handle(ActionEvent event) {
    }

    @Override
    public Koin getKoin() {
        return org.koin.core.context.GlobalContext.INSTANCE.get();
    }

    @Override
    public String getName2(ActionEvent actionEvent) {
        return null;
    }

    @Override
    public boolean matches(ActionEvent actionEvent) {
        return false;
    }

    // Rethrows checked exceptions such as Settings.SettingNotFoundException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
