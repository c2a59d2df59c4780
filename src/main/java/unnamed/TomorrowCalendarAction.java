/*
 * Speaks a summary of tomorrow's calendar through TtsHelper. canHandle builds the text with
 * getName2 and stores it in the static spokenText. It caches and speaks that text with options
 * parsed from the event's JSON params, and it succeeds when speak returns 0. matches checks that
 * spokenText is playable for the event id with the same options and notifies PlaybackController if
 * so, and because it reads spokenText it depends on an earlier canHandle. handle does nothing.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.app.Application;

import com.google.gson.JsonObject;
import com.hihonor.sceneservice.R;
import com.hihonor.sceneservice.business.action.tts.TtsHelper;

import java.util.List;

@EventPermissions(permissions = {"android.permission.READ_CALENDAR"}, type = "TtsTomorrowCalendar")
public final class TomorrowCalendarAction implements Handler2, KoinComponent {
    // Static, so it holds the text from the most recent canHandle on any instance.
    public static String spokenText = null;

    @Override
    public final boolean canHandle(ActionEvent actionEvent) throws SecurityException {
        String name = getName2(actionEvent);
        spokenText = name;
        JsonObject params = actionEvent.params;
        TtsHelper.Param param = null;
        if (params != null) {
            param = JsonExtensions.fromJsonElement(params, TtsHelper.Param.class);
        }
        TtsHelper ttsHelper = TtsHelper.instance;
        String sessionId = actionEvent.id;
        // A null id becomes an empty string only for the cache key, while speak receives
        // actionEvent.id as it is.
        ttsHelper.cacheSpeech(sessionId == null ? "" : sessionId, name, param);
        // The new Param copies only speak, yoyo and speakV2, and each is null when the event had
        // no params.
        return ttsHelper.speak(actionEvent.id, name, new TtsHelper.Param(param == null ? null : param.getSpeak(), param == null ? null : param.isYoyo(), param != null ? param.getSpeakV2() : null)) == 0;
    }

    @Override
    public final void handle(ActionEvent actionEvent) {
    }

    @Override
    public final String getName2(ActionEvent actionEvent) {
        // Both lazies are created anew on each call. The data source is read at once, while the
        // Application is resolved from Koin by ApplicationProvider only when a string is needed.
        List<CalendarEvent> planItems = ((CalendarDataSource) LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new EventsLoader(this)).getValue()).queryTomorrowCalendars();
        Lazy lazyContext = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationProvider(this));
        if (planItems.isEmpty()) {
            String string = ((Application) lazyContext.getValue()).getResources().getString(R.string.calendar_tomorrow_no_plan);
            KotlinIntrinsics.checkNotNullValue(string, "context.resources.getStr\u2026alendar_tomorrow_no_plan)");
            return string;
        }
        // Two or more events produce a count header followed by a comma and a numbered item for
        // each event; for events titled A and B the result is header(2) + "," + item(1, A) + "," +
        // item(2, B), trimmed at both ends.
        if (planItems.size() != 1) {
            StringBuilder sb = new StringBuilder();
            sb.append(((Application) lazyContext.getValue()).getResources().getString(R.string.calendar_tomorrow_calendar_more_1, Integer.valueOf(planItems.size())));
            int index = 0;
            for (Object obj : planItems) {
                int nextIndex = index + 1;
                // Guards the running index against int overflow, and because throwIndexOverflow
                // throws, the throw null is never reached.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                CalendarEvent planItem = (CalendarEvent) obj;
                sb.append(",");
                sb.append(((Application) lazyContext.getValue()).getResources().getString(R.string.calendar_tomorrow_calendar_more_2, Integer.valueOf(nextIndex), planItem.title));
                index = nextIndex;
            }
            String sb2 = sb.toString();
            KotlinIntrinsics.checkNotNullValue(sb2, "stringBuilder.toString()");
            return StringsKt.trim((CharSequence) sb2).toString();
        }
        // Exactly one event: its title fills the single-plan string.
        String string2 = ((Application) lazyContext.getValue()).getResources().getString(R.string.calendar_tomorrow_calendar_one, planItems.get(0).title);
        KotlinIntrinsics.checkNotNullValue(string2, "context.resources.getStr\u2026].title\n                )");
        return string2;
    }

    @Override
    public final boolean matches(ActionEvent actionEvent) {
        JsonObject params = actionEvent.params;
        TtsHelper.Param param = null;
        if (params != null) {
            param = JsonExtensions.fromJsonElement(params, TtsHelper.Param.class);
        }
        // getFirst is the boolean of the pair returned by checkPlayable, and false rejects the
        // event without notifying playback.
        if (!TtsHelper.instance.checkPlayable(actionEvent.id, spokenText, new TtsHelper.Param(param == null ? null : param.getSpeak(), param == null ? null : param.isYoyo(), param != null ? param.getSpeakV2() : null)).getFirst()) {
            return false;
        }
        PlaybackController.onPlayable();
        return true;
    }

    @Override
    public final Koin getKoin() {
        // Returns the globally started Koin, which the providers use for their root scope when the
        // component has no scope of its own.
        return GlobalContext.INSTANCE.get();
    }
}
