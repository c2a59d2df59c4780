/*
 * Update listener that, on every animation frame, casts its callback to d$c and invalidates the
 * parent of the view found there, which makes that parent redraw.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.app.d$c;

public final class AnimatorUpdateAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final ViewUpdateListener callback;

    public AnimatorUpdateAdapter(ViewUpdateListener callback, View view) {
        this.callback = callback;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator p0) {
        ((View) ((d$c) this.callback).this$0.d.getParent()).invalidate();
    }
}
