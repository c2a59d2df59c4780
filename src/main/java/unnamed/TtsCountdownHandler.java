/*
 * Speaks a countdown announcement for a dated event. canHandle builds the sentence with getName2,
 * stores it in the static countdownText, caches it and passes it to TtsHelper.speak, reporting
 * success when speak returns 0. matches later asks TtsHelper whether that stored text is playable,
 * so it depends on canHandle having run first for the same event. getName2 picks a past, current
 * or future string resource from the day difference between now and the event's timestamp.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.component.KoinScopeComponent;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

import com.google.gson.JsonObject;
import com.hihonor.sceneservice.R;
import com.hihonor.sceneservice.business.action.tts.TtsHelper;

import java.util.Calendar;

@EventPermissions(type = "TtsCountdown")
public final class TtsCountdownHandler implements Handler2, KoinComponent {

    /**
     * Shared by every instance, so it holds the text built by the most recent canHandle call.
     */
    public static String countdownText;

    @Override
    public final boolean canHandle(ActionEvent actionEvent) throws IllegalArgumentException {
        // getName2 throws IllegalArgumentException when title or timestamp is missing, so nothing
        // is cached or spoken in that case.
        String speech = getName2(actionEvent);
        countdownText = speech;

        JsonObject jsonObject2 = actionEvent.params;
        TtsHelper.Param param = jsonObject2 != null ? JsonExtensions.fromJsonElement(jsonObject2, TtsHelper.Param.class) : null;
        TtsHelper ttsHelper = TtsHelper.instance;
        String eventId = actionEvent.id;
        if (eventId == null) {
            // A missing event id is cached under an empty string, while speak receives the id as
            // it is.
            eventId = "";
        }
        ttsHelper.cacheSpeech(eventId, speech, param);
        // speak gets a new Param copying only speak, yoyo and speakV2 from the event parameters,
        // all null when there are none.
        int retCode = ttsHelper.speak(actionEvent.id, speech, new TtsHelper.Param(param != null ? param.getSpeak() : null, param != null ? param.isYoyo() : null, param != null ? param.getSpeakV2() : null));
        return retCode == 0;
    }

    @Override
    public final String getName2(ActionEvent actionEvent) {
        String text;
        String title;
        JsonObject jsonObject = actionEvent.params;
        if (jsonObject == null || (title = JsonExtensions.optString(jsonObject, "title", null)) == null) {
            throw new IllegalArgumentException("title is null");
        }
        Long timestamp;
        JsonObject jsonObject2 = actionEvent.params;
        if (jsonObject2 == null || (timestamp = JsonExtensions.getLong(jsonObject2, "timestamp")) == null) {
            throw new IllegalArgumentException("timestamp is null");
        }
        long timestampValue = timestamp;
        Calendar currentCalendar = Calendar.getInstance();
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(timestampValue);
        // The Application comes from the component's own Koin scope when it has one, otherwise
        // from the global root scope; a new Lazy is built and read on every call.
        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0() {
            @Override
            public final Object invoke() {
                KoinComponent component = TtsCountdownHandler.this;
                return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
            }
        });
        Application application = (Application) lazy.getValue();
        // difference in days between now and the target time
        float diff = (currentCalendar.getTimeInMillis() - targetCalendar.getTimeInMillis()) / 8.64E7f;
        if (diff > 0) {
            // Less than one whole day past still counts as current; for 50 hours past, diff is
            // about 2.08 and the past string gets 2.
            if (((int) Math.abs(diff)) < 1) {
                String string = application.getResources().getString(R.string.calendar_countdown_current, title);
                Intrinsics.checkNotNullExpressionValue(string, "context.resources.getStr…tle\n                    )");
                text = string;
            } else {
                text = application.getResources().getString(R.string.calendar_countdown_past, title, Integer.valueOf((int) Math.abs(diff)));
                Intrinsics.checkNotNullExpressionValue(text, "context.resources.getStr…toInt()\n                )");
            }
        } else if (diff == 0.0f) {
            text = application.getResources().getString(R.string.calendar_countdown_current, title);
            Intrinsics.checkNotNullExpressionValue(text, "context.resources.getStr…  title\n                )");
        } else {
            // Future days are truncated and then increased by one, so 2 hours ahead (diff about
            // -0.08) gives 1 and 36 hours ahead (diff -1.5) gives 2.
            text = application.getResources().getString(R.string.calendar_countdown_future, title, Integer.valueOf(((int) Math.abs(diff)) + 1));
            Intrinsics.checkNotNullExpressionValue(text, "context.resources.getStr…toInt() + 1\n            )");
        }
        return text;
    }

    @Override
    public final boolean matches(ActionEvent actionEvent) {
        JsonObject jsonObject2 = actionEvent.params;
        TtsHelper.Param param = jsonObject2 != null ? JsonExtensions.fromJsonElement(jsonObject2, TtsHelper.Param.class) : null;
        Pair checkPlayable = TtsHelper.instance.checkPlayable(actionEvent.id, countdownText, new TtsHelper.Param(param != null ? param.getSpeak() : null, param != null ? param.isYoyo() : null, param != null ? param.getSpeakV2() : null));
        boolean playable = false;
        // Only a true first element of the playable check notifies PlaybackController and returns
        // true.
        if (((Boolean) checkPlayable.getFirst()).booleanValue()) {
            PlaybackController.onPlayable();
            playable = true;
        }
        return playable;
    }

    @Override
    public final void handle(ActionEvent actionEvent) {
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
