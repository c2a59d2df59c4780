package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import com.hihonor.intelligent.multilingualtranslation.impl.MultilingualTranslationOfflineImpl;

import java.util.function.Consumer;

/**
 * Kind 0 passes arg to stopOnEngine on the target. Any other kind casts the target to Function1 and
 * calls invoke. A mismatched type throws ClassCastException.
 */
public final class ForwardingConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public ForwardingConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object arg) {
        switch (this.kind) {
            case 0:
                MultilingualTranslationOfflineImpl.stopOnEngine((MultilingualTranslationOfflineImpl) this.target, (VoiceEngineConnector) arg);
                return;
            default:
                Function1 transformer = (Function1) this.target;
                Intrinsics.checkNotNullParameter(transformer, "$tmp0");
                transformer.invoke(arg);
                return;
        }
    }
}
