/*
 * Swaps visibility when a transition ends: the single view is set to GONE and every view in
 * targets to VISIBLE. The cancel, pause and resume callbacks do nothing.
 */
package unnamed;

import android.transition.Transition;
import android.view.View;

import java.util.ArrayList;

public final class TransitionVisibilityListener implements Transition.TransitionListener {
    public final ArrayList targets;
    public final View view;

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionCancel(Transition transition) {
    }

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionPause(Transition transition) {
    }

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionResume(Transition transition) {
    }

    public TransitionVisibilityListener(View view, ArrayList arrayList) {
        this.view = view;
        this.targets = arrayList;
    }

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionEnd(Transition transition) {
        // Removing the listener first makes the swap run once.
        transition.removeListener(this);
        this.view.setVisibility(View.GONE);
        // targets is read when the transition ends, so views added to the list after construction
        // are shown too.
        int size = this.targets.size();
        for (int i = 0; i < size; i++) {
            ((View) this.targets.get(i)).setVisibility(View.VISIBLE);
        }
    }

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionStart(Transition transition) {
        // Removing and then re-adding moves this listener after the transition's other listeners.
        transition.removeListener(this);
        transition.addListener(this);
    }
}
