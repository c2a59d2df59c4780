/*
 * Supplies a fixed Rect as the epicenter of any transition it is attached to. It returns the
 * stored reference unchanged, even when it is null or empty.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public final class EpicenterRectCallback extends Transition.EpicenterCallback {
    public final Rect rect;

    public EpicenterRectCallback(Rect rect) {
        this.rect = rect;
    }

    @Override // android.transition.Transition.EpicenterCallback
    public final Rect onGetEpicenter(Transition transition) {
        return this.rect;
    }
}
