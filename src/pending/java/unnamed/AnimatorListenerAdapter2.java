package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The listener must be non-null, or any animation event throws.
 */
public final class AnimatorListenerAdapter2 extends AnimatorListenerAdapter {
    public final ViewLifecycleListener listener;
    public final View view;

    public AnimatorListenerAdapter2(ViewLifecycleListener pCallback, View view) {
        super();

        listener = pCallback;
        this.view = view;
    }

    /**
     * Only cancel receives the view; Android also calls onAnimationEnd after a cancel.
     */
    @Override
    public final void onAnimationCancel(Animator p0) {
        listener.onCancel(view);
    }

    @Override
    public final void onAnimationEnd(Animator p0) {
        listener.onEnd();
    }

    @Override
    public final void onAnimationStart(Animator p0) {
        listener.onStart();
    }
}
