/*
 * Speaks a summary of the events returned by queryRemainingTodayCalendars, declared as needing
 * READ_CALENDAR. canHandle builds the text with getName2, stores it in the static lastResult,
 * caches it with the speech helper and then speaks it, while matches asks the helper whether that
 * same lastResult can be played for the action id. matches therefore relies on canHandle having
 * run first, and lastResult is shared by every instance. Koin lookups go through the global
 * context returned by getKoin.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.app.Application;

import com.google.gson.JsonObject;
import com.hihonor.sceneservice.R;
import com.hihonor.sceneservice.business.action.tts.TtsHelper;

import java.util.Iterator;
import java.util.List;

@EventPermissions(permissions = "android.permission.READ_CALENDAR", type = "TtsRemainingTodayCalendar")
public final class TtsRemainingTodayCalendarAction implements Handler2, KoinComponent {
    public static String lastResult;

    @Override
    public final boolean canHandle(ActionEvent actionEvent) throws SecurityException {
        // The text is recorded before speaking so a later matches call checks the same string.
        String name = getName2(actionEvent);
        lastResult = name;
        JsonObject executeInfo = actionEvent.params;

        TtsHelper.Param param = null;
        if (executeInfo != null) {
            param = JsonExtensions.fromJsonElement(executeInfo, TtsHelper.Param.class);
        }

        TtsHelper tts = TtsHelper.instance;
        String deviceId = actionEvent.id;
        // cacheSpeech is given an empty string in place of a null action id.
        if (deviceId == null) {
            deviceId = "";
        }
        tts.cacheSpeech(deviceId, name, param);

        TtsHelper.Param finalParam = param;
        // A fresh Param copies speak, yoyo and speakV2 from the parsed one, each left null when
        // params were absent.
        TtsHelper.Param paramV2 = new TtsHelper.Param(
                finalParam != null ? finalParam.getSpeak() : null,
                finalParam != null ? finalParam.isYoyo() : null,
                param != null ? param.getSpeakV2() : null);

        int speak = tts.speak(actionEvent.id, name, paramV2);
        // Only a return code of 0 counts as handled.
        return speak == 0;
    }

    @Override
    public final String getName2(ActionEvent actionEvent) {
        String text;

        // Both lazies are created anew on every call, so the data source and Application are
        // resolved again each time.
        List<CalendarEvent> events = ((CalendarDataSource) LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new EventsLoader(this)).getValue()).queryRemainingTodayCalendars();
        Lazy bAppContext = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationProvider(this));

        if (events.isEmpty()) {
            text = ((Application) bAppContext.getValue()).getResources().getString(R.string.calendar_today_no_plan);
        } else if (events.size() == 1) {
            text = ((Application) bAppContext.getValue()).getResources().getString(R.string.calendar_remaining_today_one, events.get(0).title);
        } else {
            StringBuilder sb = new StringBuilder();
            // With several events the header gets the count, then each event adds a comma and a
            // 1-based numbered line: events A and B give header(2), ",", item(1, A), ",", item(2,
            // B).
            sb.append(((Application) bAppContext.getValue()).getResources().getString(R.string.calendar_remaining_today_more_1, events.size()));

            int index = 0;
            Iterator<CalendarEvent> it = events.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                int nextIndex = index + 1;
                // A negative index means the running count wrapped past the int range.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                CalendarEvent data = (CalendarEvent) next;

                sb.append(",");
                sb.append(((Application) bAppContext.getValue()).getResources().getString(R.string.calendar_remaining_today_more_2, nextIndex, data.title));

                index = nextIndex;
            }
            String stringBuilder = sb.toString();
            // Only the multi-event text is trimmed.
            return StringsKt.trim((CharSequence) stringBuilder).toString();
        }
        return text;
    }

    @Override
    public final boolean matches(ActionEvent actionEvent) {
        JsonObject executeInfo = actionEvent.params;
        TtsHelper.Param param = null;
        if (executeInfo != null) {
            param = JsonExtensions.fromJsonElement(executeInfo, TtsHelper.Param.class);
        }

        TtsHelper tts = TtsHelper.instance;
        String deviceId = actionEvent.id;
        String lastResult = TtsRemainingTodayCalendarAction.lastResult;

        TtsHelper.Param finalParam = param;
        TtsHelper.Param paramV2 = new TtsHelper.Param(
                param != null ? param.getSpeak() : null,
                param != null ? param.isYoyo() : null,
                finalParam != null ? finalParam.getSpeakV2() : null);
        // Unlike cacheSpeech, checkPlayable receives the raw action id, which may be null.
        Pair check = tts.checkPlayable(deviceId, lastResult, paramV2);

        // Playback is reported through PlaybackController only when the first element of the pair is
        // true.
        if ((Boolean) check.getFirst()) {
            PlaybackController.onPlayable();
            return true;
        }
        return false;
    }

    @Override
    public final void handle(ActionEvent actionEvent) {
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
