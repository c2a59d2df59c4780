/*
 * Consumer that chooses one of two actions by the kind fixed at construction, passing its stored
 * receiver and argument together with the accepted value. Kind 0 hands a Bundle, a byte array and
 * a VoiceEngineConnector to writeOnEngineCallback; any other kind calls SlideShowExtractor.g with
 * the extractor, a TextSink and a Slide.
 */
package unnamed;

import android.os.Bundle;

import com.hihonor.intelligent.multilingualtranslation.impl.MultilingualTranslationOfflineImpl;

import java.util.function.Consumer;

import org.apache.poi.sl.extractor.SlideShowExtractor;
import org.apache.poi.sl.usermodel.Slide;

public final class SwitchingConsumer2 implements Consumer {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public SwitchingConsumer2(Object obj, Object obj2, int i) {
        this.kind = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (i) {
            case 0:
                MultilingualTranslationOfflineImpl.writeOnEngineCallback((Bundle) receiver, (byte[]) argument, (VoiceEngineConnector) obj);
                break;
            // Every kind other than 0 lands here, so the casts throw if the stored objects are of
            // other types.
            default:
                SlideShowExtractor.g((SlideShowExtractor) receiver, (TextSink) argument, (Slide) obj);
                break;
        }
    }
}
