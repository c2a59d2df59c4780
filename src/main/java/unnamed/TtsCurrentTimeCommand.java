/*
 * Command for TtsCurrentTime events that returns the current time formatted with a pattern string
 * from the app's resources.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.hihonor.sceneservice.R;

@EventPermissions(type = "TtsCurrentTime")
public final class TtsCurrentTimeCommand extends BaseCommand {
    @Override
    public final String getName2(ActionEvent actionEvent) {
        // Ignores the event and delegates to execute, so each call gives the time at that moment.
        return execute();
    }

    @Override
    public final String execute() {
        DateUtil dateUtil = DateUtil.INSTANCE;
        long currentTimeMillis = System.currentTimeMillis();
        // The pattern comes from resources, so wording and format follow the active resource
        // configuration.
        String pattern = getContext().getString(R.string.tts_current_time_reminder);
        Intrinsics.checkNotNullExpressionValue(pattern, "context.getString(R.stri\u2026ts_current_time_reminder)");
        return DateUtil.formatTime(currentTimeMillis, pattern);
    }
}
