/*
 * Fluent wrapper over a view's property animator that holds the view weakly. Each call re-reads
 * the reference and does nothing once the view has been collected, and most methods return this
 * for chaining. Listeners are adapted, with update callbacks going through AnimatorUpdateAdapter
 * and lifecycle callbacks through AnimatorListenerAdapter2.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.lang.ref.WeakReference;

public final class ViewAnimatorWrapper {

    public WeakReference<View> viewRef;

    public ViewAnimatorWrapper(View view) {
        this.viewRef = new WeakReference(view);
    }

    public final ViewAnimatorWrapper alpha2(float value) {
        View view = viewRef.get();
        if (view != null) {
            // View.animate() returns the view's single ViewPropertyAnimator, so alpha, duration
            // and translation set by separate calls apply to the same animation.
            view.animate().alpha(value);
        }
        return this;
    }

    /**
     * Sets the duration of the view's property animations, if the view is still referenced.
     *
     * @param duration The length of ensuing property animations, in milliseconds.
     */
    public final ViewAnimatorWrapper setDuration2(long duration) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
        return this;
    }

    public final void cancel2() {
        View view = viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public final ViewAnimatorWrapper translationY2(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().translationY(value);
        }
        return this;
    }

    public final ViewAnimatorWrapper setUpdateListener2(ViewUpdateListener callback) {
        View view = viewRef.get();
        if (view != null) {
            // A null callback clears any update listener, and otherwise a new adapter replaces the
            // previous one.
            ValueAnimator.AnimatorUpdateListener updateCallback = callback == null ? null : new AnimatorUpdateAdapter(callback, view);
            view.animate().setUpdateListener(updateCallback);
        }
        return this;
    }

    public final ViewAnimatorWrapper setListener(ViewLifecycleListener listener) {
        View view = viewRef.get();
        if (view != null) {
            applyListener(view, listener);
        }
        return this;
    }

    /**
     * Expects a non-null view. A null callback clears the animator's listener, and each call
     * replaces the previous listener with a new adapter.
     */
    public final void applyListener(View view, ViewLifecycleListener callback) {
        ViewPropertyAnimator animator = view.animate();
        Animator.AnimatorListener animLis = (callback == null) ? null : new AnimatorListenerAdapter2(callback, view);
        animator.setListener(animLis);
    }
}
