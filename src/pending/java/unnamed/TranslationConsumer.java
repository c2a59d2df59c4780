/*
 * Consumer whose action depends on kind. Kind 0 passes the target
 * MultilingualTranslationOfflineImpl and the input VoiceEngineConnector to cancelOnEngine. Any
 * other kind appends the input string to a target StringBuilder. A target or input that does not
 * match these casts throws ClassCastException.
 */
package unnamed;

import com.hihonor.intelligent.multilingualtranslation.impl.MultilingualTranslationOfflineImpl;

import java.util.function.Consumer;

public final class TranslationConsumer implements Consumer {
   public final int kind;
   public final Object target;

   public TranslationConsumer(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object input) {
      switch(this.kind) {
      case 0:
         MultilingualTranslationOfflineImpl.cancelOnEngine((MultilingualTranslationOfflineImpl)this.target, (VoiceEngineConnector)input);
         break;
      default:
         ((StringBuilder)this.target).append((String)input);
      }

   }
}
