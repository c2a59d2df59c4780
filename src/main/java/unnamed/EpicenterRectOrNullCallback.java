/*
 * Gives a transition the stored Rect as its epicenter, but reports no epicenter when that Rect is
 * null or empty.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public final class EpicenterRectOrNullCallback extends Transition.EpicenterCallback {
    public final Rect rect;

    public EpicenterRectOrNullCallback(Rect rect) {
        this.rect = rect;
    }

    @Override // android.transition.Transition.EpicenterCallback
    public final Rect onGetEpicenter(Transition transition) {
        Rect rect = this.rect;
        // isEmpty is true when width or height is zero or negative, e.g. Rect(0, 0, 0, 10).
        if (rect == null || rect.isEmpty()) {
            return null;
        }
        return this.rect;
    }
}
