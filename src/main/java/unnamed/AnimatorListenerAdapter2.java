/*
 * Turns the Animator callbacks of a view's property animation into ViewPropertyAnimatorListener
 * calls, handing on the stored view instead of the Animator for start, end and cancel.
 * ViewAnimatorWrapper.applyListener builds one around the animated view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

public final class AnimatorListenerAdapter2 extends AnimatorListenerAdapter {
    public final ViewPropertyAnimatorListener listener;
    public final View view;

    /**
     * Both references are stored unchecked, so a null listener fails with NullPointerException
     * only when the first event arrives.
     */
    public AnimatorListenerAdapter2(ViewPropertyAnimatorListener pCallback, View view) {
        super();

        listener = pCallback;
        this.view = view;
    }

    /**
     * Every event hands the view on; Android also calls onAnimationEnd after a cancel.
     */
    @Override
    public final void onAnimationCancel(Animator p0) {
        listener.onAnimationCancel(view);
    }

    @Override
    public final void onAnimationEnd(Animator p0) {
        listener.onAnimationEnd(view);
    }

    @Override
    public final void onAnimationStart(Animator p0) {
        listener.onAnimationStart(view);
    }
}
