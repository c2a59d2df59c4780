/*
 * Sets the volume of one or more audio streams to a percentage read from an action event's JSON
 * "value" parameter. Subclasses supply the stream types through getStreamTypes, and the
 * Application used for every volume call comes from a synchronized lazy built on first use.
 * canHandle does all the work: for each stream it scales the percentage to that stream's maximum,
 * rounds and adjusts the level, resets a per-stream secure setting, applies the volume, and
 * submits analytics events before and after. handle, getName2 and matches do no work.
 */
package unnamed;

import kotlin.Lazy;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.app.Application;
import android.provider.Settings;

import com.google.gson.JsonObject;

public abstract class AbstractAdjustVolume implements Handler2, KoinComponent {

    /**
     * SYNCHRONIZED mode runs the ApplicationProvider initializer once, on the first getApplication
     * call, even if several threads call it at the same moment.
     */
    public final Lazy applicationLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationProvider(this));

    public abstract Integer[] getStreamTypes();

    public final Application getApplication() {
        return (Application) this.applicationLazy.getValue();
    }

    @Override
    public final boolean canHandle(ActionEvent actionEvent) {
        Integer percent;
        JsonObject jsonObject = actionEvent.params;
        // Throws IllegalArgumentException at the end when params is null or getInt returns null
        // for "value".
        if (!(jsonObject == null || (percent = JsonExtensions.getInt(jsonObject, "value", null)) == null)) {
            int volumePercent = percent.intValue();
            SceneLog.logInfo("AbstractAdjustVolume", "execute: volumePercent=" + volumePercent);
            for (Integer num : getStreamTypes()) {
                int streamType = num.intValue();
                int maxVolume = ZenModeSwitchAction.getStreamMaxVolume2(getApplication(), streamType);
                kotlin.jvm.internal.Ref.IntRef volume = new kotlin.jvm.internal.Ref.IntRef();
                // Example: maxVolume 15 and percent 50 give 7.5, which Math.round turns into 8.
                double scaled = maxVolume * volumePercent / 100.0;
                if (Double.isNaN(scaled)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
                // round to the nearest int, clamped to the int range
                if (scaled > 2.147483647E09) {
                    volume.element = Integer.MAX_VALUE;
                } else if (scaled < -2.147483648E09) {
                    volume.element = Integer.MIN_VALUE;
                } else {
                    volume.element = (int) Math.round(scaled);
                }
                // Keeps any positive request from muting the stream: maxVolume 15 and percent 3
                // give 0.45, which rounds to 0 and is raised to 1.
                if (volume.element == 0 && volumePercent > 0) {
                    volume.element = 1;
                }
                // Keeps anything below 100 percent from reaching full volume: maxVolume 15 and
                // percent 97 give 14.55, which rounds to 15 and is lowered to 14.
                if (volume.element == maxVolume && volumePercent < 100) {
                    volume.element = maxVolume - 1;
                }
                // The key joins the prefix and the stream type, so stream 3 writes
                // "PROGRESS_REMAINDER3" = 0 before the new level is applied.
                Settings.Secure.putInt(getApplication().getContentResolver(), "PROGRESS_REMAINDER" + streamType, 0);
                // The volume is passed in its IntRef holder, so the consumer reads the adjusted
                // element.
                HiAnalyticsUtils.INSTANCE.submitEvent("034000801", "set_stream_volume_type_and_value", new StreamVolumeValueConsumer(streamType, volume));
                ZenModeSwitchAction.setStreamVolume2(getApplication(), streamType, volume.element);
                HiAnalyticsUtils.INSTANCE.submitEvent("034000802", "set_stream_volume_type_and_value_result", new VolumeInfoConsumer(streamType, this));
            }
            // Also returns true when getStreamTypes is empty, in which case no volume is changed.
            return true;
        }
        throw new IllegalArgumentException("value is null or illegal");
    }

    @Override
    public final void handle(ActionEvent actionEvent) {}

    @Override
    public final String getName2(ActionEvent actionEvent) {
        return null;
    }

    @Override
    public final boolean matches(ActionEvent actionEvent) {
        return false;
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
