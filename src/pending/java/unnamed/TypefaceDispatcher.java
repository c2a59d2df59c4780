/*
 * Forwards a typeface load result to the callback on the handler's thread. Result code 0 posts a
 * SuccessRunnable carrying the typeface, and any other code posts a FailureRunnable carrying that
 * code, so dispatchResult itself never calls the callback directly.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Handler;

public final class TypefaceDispatcher {
    public final TypefaceCallback loader;
    public final Handler handler;

    public TypefaceDispatcher(TypefaceCallback loader, Handler handler) {
        this.loader = loader;
        this.handler = handler;
    }

    public final void dispatchResult(TypefaceLoader.TypefaceResult result) {
        final int resultCode = result.resultCode;
        final boolean success = resultCode == 0;
        if (success) {
            final Typeface typeface = result.typeface;
            final TypefaceCallback callback = this.loader;
            this.handler.post(new SuccessRunnable(callback, typeface));
        } else {
            final TypefaceCallback callback = this.loader;
            this.handler.post(new FailureRunnable(callback, resultCode));
        }
    }

}
