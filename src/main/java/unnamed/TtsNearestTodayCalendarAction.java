/*
 * A speech action that says the title of today's nearest calendar event, or a no-plan sentence
 * when there is none. canHandle builds that sentence with getName2, stores it in a static, then
 * caches and speaks it. matches later asks the speech helper whether that stored sentence is
 * playable, so it depends on canHandle having run first. handle does nothing.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.app.Application;

import com.google.gson.JsonObject;
import com.hihonor.sceneservice.R;
import com.hihonor.sceneservice.business.action.tts.TtsHelper;

/**
 * Speaks the next event of today (CalendarDataSource.queryNearlyCalendar), as TtsRemainingTodayCalendarAction
 * speaks all of them. Needs READ_CALENDAR because getName2 reads today's events.
 */
@EventPermissions(permissions = "android.permission.READ_CALENDAR", type = "TtsNearestTodayCalendar")
public final class TtsNearestTodayCalendarAction implements Handler2, KoinComponent {
    /** The text of the latest canHandle call, which matches checks. */
    public static String lastResult;

    @Override
    public final boolean canHandle(ActionEvent actionEvent) throws SecurityException {
        // Computed first because both the cache and the later matches call use this sentence.
        String name = getName2(actionEvent);
        lastResult = name;
        JsonObject executeInfo = actionEvent.params;
        TtsHelper.Param param = null;
        // Without params, param stays null and the Param built below carries only nulls.
        if (executeInfo != null) {
            param = JsonExtensions.fromJsonElement(executeInfo, TtsHelper.Param.class);
        }

        TtsHelper tts = TtsHelper.instance;
        String deviceId = actionEvent.id;
        // The cache key falls back to "" for a missing id, while speak below still receives the
        // raw id.
        if (deviceId == null) {
            deviceId = "";
        }
        tts.cacheSpeech(deviceId, name, param);

        TtsHelper.Param paramV2 = new TtsHelper.Param(
                param != null ? param.getSpeak() : null,
                param != null ? param.isYoyo() : null,
                param != null ? param.getSpeakV2() : null);
        // Only a return of 0 from speak counts as handled.
        return tts.speak(actionEvent.id, name, paramV2) == 0;
    }

    @Override
    public final String getName2(ActionEvent actionEvent) {
        // The lazy is created and read on the same line, so the data source is looked up again on
        // each call rather than kept.
        CalendarEvent nearest = ((CalendarDataSource) LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new EventsLoader(this)).getValue()).queryNearlyCalendar();
        Lazy appContext = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationProvider(this));
        if (nearest == null) {
            return ((Application) appContext.getValue()).getResources().getString(R.string.calendar_today_no_plan);
        }
        // The event title fills the placeholder of the nearest-today string.
        return ((Application) appContext.getValue()).getResources().getString(R.string.calendar_nearest_today, nearest.title);
    }

    @Override
    public final boolean matches(ActionEvent actionEvent) {
        JsonObject executeInfo = actionEvent.params;
        TtsHelper.Param param = null;
        if (executeInfo != null) {
            param = JsonExtensions.fromJsonElement(executeInfo, TtsHelper.Param.class);
        }

        TtsHelper.Param paramV2 = new TtsHelper.Param(
                param != null ? param.getSpeak() : null,
                param != null ? param.isYoyo() : null,
                param != null ? param.getSpeakV2() : null);
        // Checks the sentence of the latest canHandle on any instance, since lastResult is static;
        // if none has run, it is null.
        Pair check = TtsHelper.instance.checkPlayable(actionEvent.id, lastResult, paramV2);
        if ((Boolean) check.getFirst()) {
            // Only a playable result notifies PlaybackController before returning true.
            PlaybackController.onPlayable();
            return true;
        }
        return false;
    }

    /** Empty: speaking happens in canHandle. */
    @Override
    public final void handle(ActionEvent actionEvent) {
    }

    @Override
    public final Koin getKoin() {
        // Resolves from the global Koin context, which must already be started before any lazy
        // here is read.
        return GlobalContext.INSTANCE.get();
    }
}
