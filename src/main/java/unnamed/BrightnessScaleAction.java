/*
 * Applies a brightness percent taken from an action's "value" parameter. Only canHandle does any
 * work; handle, getName2 and matches return fixed values. canHandle either passes the percent to a
 * Koin-resolved PermissionGate, or switches automatic brightness off and writes a
 * screen_brightness level scaled between the framework minimum and 255. It returns whether those
 * writes succeeded.
 */
package unnamed;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.app.Application;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.JsonObject;

/**
 * The annotation ties this handler to the "BrightnessScale" type and lists WRITE_SETTINGS, which
 * the Settings.System writes below need.
 */
@EventPermissions(type = "BrightnessScale", permissions = "android.permission.WRITE_SETTINGS")
public final class BrightnessScaleAction implements Handler2, KoinComponent {

    @Override // unnamed.Handler2
    public final void handle(ActionEvent action) {
    }

    @Override // unnamed.Handler2
    public final String getName2(ActionEvent action) {
        return null;
    }

    @Override // unnamed.Handler2
    public final boolean matches(ActionEvent action) {
        return false;
    }

    @Override // unnamed.Handler2
    public final boolean canHandle(ActionEvent action) {
        try {
            boolean isInvalid;
            boolean modeReset;
            boolean succeeded;
            SceneLog.logInfo("BrightnessScaleAction", "execute: ");
            LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
            // The Application is resolved only when getValue is first called, so invalid input
            // throws before any Koin lookup.
            Lazy applicationLazy = LazyKt.lazy(mode, new ApplicationProvider(this));
            JsonObject jsonObject = action.params;
            // A missing params object and a missing "value" key both give null, which falls into
            // the invalid case below.
            String brightnessPercent = jsonObject != null ? JsonExtensions.optString(jsonObject, "value", null) : null;
            if (brightnessPercent == null || StringsKt.isBlank(brightnessPercent)) {
                isInvalid = true;
            } else {
                isInvalid = false;
            }
            // Null values and values that are blank throw. Digits only also excludes signs and
            // decimals. A digit string too large for int still fails later in parseInt.
            if (isInvalid || !TextUtils.isDigitsOnly(brightnessPercent)) {
                throw new IllegalArgumentException("brightnessPercent is null or illegal");
            }
            SceneLog.logInfo("BrightnessScaleAction", "execute: brightnessPercent=" + brightnessPercent);
            boolean result = true;
            // On this branch the result comes wholly from PermissionGate.isAvailable with the
            // application and the parsed percent, and the Settings writes below are skipped.
            if (BuildCompat.isMagicSdkIntAvailable()) {
                return ((PermissionGate) LazyKt.lazy(mode, new BrightnessAdjusterProvider(this)).getValue())
                        .isAvailable((Application) applicationLazy.getValue(), Integer.parseInt(brightnessPercent));
            }
            Application application = (Application) applicationLazy.getValue();
            // Mode 1 is the platform's automatic brightness mode, and it is set to 0 (manual)
            // before the level is written. getInt without a default throws when the setting is
            // absent, and that throw leaves through the catch below.
            if (Settings.System.getInt(application.getContentResolver(), "screen_brightness_mode") == 1) {
                modeReset = Settings.System.putInt(application.getContentResolver(), "screen_brightness_mode", 0);
            } else {
                modeReset = true;
            }
            // If switching to manual fails, false is returned and the brightness is left
            // unchanged.
            if (!modeReset) {
                return modeReset;
            }
            // The minimum comes from the framework resource config_screenBrightnessSettingMinimum,
            // and range is the span from it up to 255.
            int minimumId = application.getResources().getIdentifier("config_screenBrightnessSettingMinimum", "integer", "android");
            int range = 255 - application.getResources().getInteger(minimumId);
            float adjustValue = Integer.parseInt(brightnessPercent) * range * 1.0F / 100;
            SceneLog.logInfo("BrightnessScaleAction", "execute: adjustValue=" + adjustValue);
            int minimumId2 = application.getResources().getIdentifier("config_screenBrightnessSettingMinimum", "integer", "android");
            int minimum = application.getResources().getInteger(minimumId2);
            SceneLog.logInfo("BrightnessUtil", "setBrightness brightnessSettingMinimum=" + minimum);
            // Edge values: percent 0 gives ratio 0 and brightness equal to the minimum, and
            // percent 100 gives ratio 1 and brightness 255. A percent above 100 gives a level
            // above 255, which is written as is.
            int i = 255 - minimum;
            // Example: percent 50, minimum 10 gives range 245 and adjustValue 122.5. Ratio 0.5
            // raised to the power is about 0.287, times 245 is about 70.4, ceil 71, so brightness
            // 81.
            double brightness = minimum + Math.ceil(Math.pow(adjustValue / i, 1.7999999523162842) * i);
            SceneLog.logInfo("BrightnessUtil", "setBrightness bri=" + brightness);
            // The int cast drops nothing, because ceil has already made the value whole.
            Boolean putResult = Settings.System.putInt(application.getContentResolver(), "screen_brightness", (int) brightness);
            Intrinsics.checkNotNullExpressionValue(putResult, "setBrightness(context, adjustValue)");
            if (!putResult.booleanValue()) {
                succeeded = false;
            } else {
                succeeded = true;
            }
            // result stays true unless the brightness write reported failure.
            if (!succeeded) {
                result = succeeded;
            }
            return result;
        } catch (Throwable throwable) {
            // Any throwable reaches the caller unwrapped, including the IllegalArgumentException
            // above and a NumberFormatException from parseInt.
            throw sneakyThrow(throwable);
        }
    }

    @Override // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
