package unnamed;

import android.app.Application;

import com.hihonor.sceneservice.business.action.tts.TtsHelper;

import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

/**
 * Base of the TTS commands that speak a sentence built on the device (TtsBattery, TtsCurrentTime):
 * getName2 gives the sentence (execute builds it), canHandle speaks it through TtsHelper with the
 * voice parameters of the action's params, and succeeds when TtsHelper answers 0.
 */
public abstract class BaseCommand implements Handler2, KoinComponent {

    /** The sentence to speak. */
    public abstract String execute();

    public final Application getContext() {
        return (Application) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }

    private TtsHelper.Param voiceParam(ActionEvent actionEvent) {
        TtsHelper.Param param = actionEvent.params != null ? JsonExtensions.fromJsonElement(actionEvent.params, TtsHelper.Param.class) : null;
        return new TtsHelper.Param(param != null ? param.getSpeak() : null, param != null ? param.isYoyo() : null, param != null ? param.getSpeakV2() : null);
    }

    @Override
    public boolean canHandle(ActionEvent actionEvent) {
        String speech = getName2(actionEvent);
        TtsHelper.Param param = voiceParam(actionEvent);
        TtsHelper.instance.cacheSpeech(actionEvent.id == null ? "" : actionEvent.id, speech, param);
        return TtsHelper.instance.speak(actionEvent.id, speech, param) == 0;
    }

    /** The sentence can be played from the synthesized-voice cache. */
    @Override
    public boolean matches(ActionEvent actionEvent) {
        if (!TtsHelper.instance.checkPlayable(actionEvent.id, getName2(actionEvent), voiceParam(actionEvent)).getFirst()) {
            return false;
        }
        PlaybackController.onPlayable();
        return true;
    }

    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
