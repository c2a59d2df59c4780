/*
 * Implements FragmentTransitionImpl on android.transition. Every opaque Object parameter is cast
 * to Transition or TransitionSet, so callers must pass framework transitions, which canHandle
 * tests for. The targeting methods walk nested TransitionSets and only edit leaf transitions that
 * have no id, name or type targets. The other methods merge transitions into sets or attach
 * epicenter callbacks and listeners that act when a transition starts or ends.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class TransitionImpl extends FragmentTransitionImpl {
    /**
     * Rebuilds the set's view targets from arrayList. The list is cleared, then each listed view
     * and its descendants are added when ViewKeys.tags maps them. Finally view is appended, and
     * the whole arrayList is pushed down to untargeted child transitions.
     */
    @Override // unnamed.FragmentTransitionImpl
    public final void excludeTargets(Object obj, View view, ArrayList<View> arrayList) {
        TransitionSet transitionSet = (TransitionSet) obj;
        List<View> targets = transitionSet.getTargets();
        targets.clear();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            View view2 = arrayList.get(i);
            // size2 marks where this view's additions begin. Duplicates are checked only against
            // the entries before it.
            int size2 = targets.size();
            boolean z = false;
            int i2 = 0;
            while (true) {
                if (i2 >= size2) {
                    break;
                } else if (targets.get(i2) == view2) {
                    z = true;
                    break;
                } else {
                    i2++;
                }
            }
            if (!z) {
                WeakHashMap<View, ViewAnimatorWrapper> weakHashMap = ViewKeys.animatorMap;
                // A view with no entry in ViewKeys.tags is not added, and then its descendants are
                // not visited either.
                if (ViewKeys.tags.get(view2) != null) {
                    targets.add(view2);
                }
                // targets.size() is read again on each pass, so children added here are visited
                // too. This walks the whole subtree breadth-first.
                for (int i3 = size2; i3 < targets.size(); i3++) {
                    View view3 = targets.get(i3);
                    if (view3 instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) view3;
                        int childCount = viewGroup.getChildCount();
                        for (int i4 = 0; i4 < childCount; i4++) {
                            View childAt = viewGroup.getChildAt(i4);
                            boolean z2 = false;
                            int i5 = 0;
                            while (true) {
                                if (i5 >= size2) {
                                    break;
                                } else if (targets.get(i5) == childAt) {
                                    z2 = true;
                                    break;
                                } else {
                                    i5++;
                                }
                            }
                            if (!z2 && ViewKeys.tags.get(childAt) != null) {
                                targets.add(childAt);
                            }
                        }
                    }
                }
            }
        }
        targets.add(view);
        // arrayList is changed in place, so the caller's list gains view as well.
        arrayList.add(view);
        addTargets(transitionSet, arrayList);
    }

    /**
     * True when the transition targets any ids, names or types. addTargets and
     * replaceTargetsRecursive leave such transitions alone.
     */
    public static boolean hasSimpleTarget(Transition transition) {
        return !FragmentTransitionImpl.isListEmpty(transition.getTargetIds()) || !FragmentTransitionImpl.isListEmpty(transition.getTargetNames()) || !FragmentTransitionImpl.isListEmpty(transition.getTargetTypes());
    }

    @Override // unnamed.FragmentTransitionImpl
    public final void addTarget(Object obj, View view) {
        ((Transition) obj).addTarget(view);
    }

    /**
     * Gives the views to every leaf transition that has neither simple targets nor view targets,
     * and ignores a null transition. For example, in a set holding an untargeted Fade and a Slide
     * with a target id, only the Fade gets the views.
     */
    @Override // unnamed.FragmentTransitionImpl
    public final void addTargets(Object obj, ArrayList<View> arrayList) {
        int i = 0;
        Transition transition = (Transition) obj;
        if (transition == null) {
            return;
        }
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.getTransitionCount();
            while (i < transitionCount) {
                addTargets(transitionSet.getTransitionAt(i), arrayList);
                i++;
            }
        } else if (hasSimpleTarget(transition)) {
        } else {
            List<View> targets = transition.getTargets();
            if (isListEmpty(targets)) {
                int size = arrayList.size();
                while (i < size) {
                    transition.addTarget(arrayList.get(i));
                    i++;
                }
            }
        }
    }

    @Override // unnamed.FragmentTransitionImpl
    public final void beginDelayedTransition(ViewGroup viewGroup, Object obj) {
        TransitionManager.beginDelayedTransition(viewGroup, (Transition) obj);
    }

    @Override // unnamed.FragmentTransitionImpl
    public final boolean canHandle(Object transition) {
        return transition instanceof Transition;
    }

    /**
     * A null transition gives null, and anything else gives the framework clone.
     */
    @Override // unnamed.FragmentTransitionImpl
    public final Object cloneTransition(Object obj) {
        if (obj != null) {
            return ((Transition) obj).clone();
        }
        return null;
    }

    /**
     * When both of the first two transitions exist, they run in sequence (ordering 1 is
     * ORDERING_SEQUENTIAL); otherwise whichever exists is kept. The third then runs alongside that
     * result in a new set with default ordering. If all three are null, the result is null.
     */
    @Override // unnamed.FragmentTransitionImpl
    public final Object mergeTransitionsTogether(Object obj, Object obj2, Object obj3) {
        Transition transitionSet;
        Transition transition = (Transition) obj;
        Transition transition2 = (Transition) obj2;
        Transition transition3 = (Transition) obj3;
        if (transition != null && transition2 != null) {
            transitionSet = new TransitionSet().addTransition(transition).addTransition(transition2).setOrdering(1);
        } else if (transition != null) {
            transitionSet = transition;
        } else if (transition2 != null) {
            transitionSet = transition2;
        } else {
            transitionSet = null;
        }
        if (transition3 != null) {
            TransitionSet transitionSet2 = new TransitionSet();
            if (transitionSet != null) {
                transitionSet2.addTransition(transitionSet);
            }
            transitionSet2.addTransition(transition3);
            return transitionSet2;
        }
        return transitionSet;
    }

    /**
     * obj may be null. obj2 is always added last.
     */
    @Override // unnamed.FragmentTransitionImpl
    public final Object wrapTransitionInSet(Object obj, Object obj2) {
        TransitionSet transitionSet = new TransitionSet();
        if (obj != null) {
            transitionSet.addTransition((Transition) obj);
        }
        transitionSet.addTransition((Transition) obj2);
        return transitionSet;
    }

    /**
     * When the transition ends, nonExistentView is hidden and newTargets are made visible.
     */
    @Override // unnamed.FragmentTransitionImpl
    public final void replaceTargets(Object obj, View nonExistentView, ArrayList<View> newTargets) {
        ((Transition) obj).addListener(new TransitionVisibilityListener(nonExistentView, newTargets));
    }

    /**
     * Only attaches completer through a RunnableTransitionListener; no transition is started here.
     */
    @Override // unnamed.FragmentTransitionImpl
    public final void runTransition(Object obj, Runnable completer) {
        ((Transition) obj).addListener(new RunnableTransitionListener(completer));
    }

    @Override // unnamed.FragmentTransitionImpl
    public final void scheduleRemoveTargets(Object obj, Object obj2, ArrayList arrayList, Object obj3, ArrayList arrayList2) {
        ((Transition) obj).addListener(new RemoveTargetsTransitionListener(this, obj2, arrayList, obj3, arrayList2));
    }

    /**
     * A null or empty epicenter means the transition gets no epicenter when it asks for one.
     */
    @Override // unnamed.FragmentTransitionImpl
    public final void setEpicenterRect(Object obj, Rect epicenter) {
        ((Transition) obj).setEpicenterCallback(new EpicenterRectOrNullCallback(epicenter));
    }

    /**
     * The bounds are captured now, not when the transition runs. A null view leaves the current
     * callback in place.
     */
    @Override // unnamed.FragmentTransitionImpl
    public final void setEpicenter(Object obj, View view) {
        if (view != null) {
            Transition transition = (Transition) obj;
            Rect rect = new Rect();
            getBoundsOnScreen(view, rect);
            transition.setEpicenterCallback(new EpicenterRectCallback(rect));
        }
    }

    /**
     * Replaces the set's own targets with arrayList2, then swaps arrayList for arrayList2 in
     * nested transitions that target exactly those views. A null set does nothing.
     */
    @Override // unnamed.FragmentTransitionImpl
    public final void setSharedElements(Object obj, ArrayList<View> arrayList, ArrayList<View> arrayList2) {
        TransitionSet transitionSet = (TransitionSet) obj;
        if (transitionSet != null) {
            transitionSet.getTargets().clear();
            transitionSet.getTargets().addAll(arrayList2);
            replaceTargetsRecursive(transitionSet, arrayList, arrayList2);
        }
    }

    /**
     * Returns null for null, and otherwise a new TransitionSet holding the transition.
     */
    @Override // unnamed.FragmentTransitionImpl
    public final Object getSharedElementsFromTransition(Object obj) {
        if (obj == null) {
            return null;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((Transition) obj);
        return transitionSet;
    }

    /**
     * A leaf matches when its targets are the same size as arrayList and contain all of them in
     * any order; e.g. targets [A, B] and arrayList [B, A] match. On a match it first adds every
     * arrayList2 view, then removes the arrayList views from last to first. A null arrayList2 adds
     * nothing, but the old views are still removed.
     */
    public final void replaceTargetsRecursive(Object obj, ArrayList<View> arrayList, ArrayList<View> arrayList2) {
        int i = 0;
        Transition transition = (Transition) obj;
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.getTransitionCount();
            while (i < transitionCount) {
                replaceTargetsRecursive(transitionSet.getTransitionAt(i), arrayList, arrayList2);
                i++;
            }
        } else if (hasSimpleTarget(transition)) {
        } else {
            List<View> targets = transition.getTargets();
            if (targets != null && targets.size() == arrayList.size() && targets.containsAll(arrayList)) {
                int size = arrayList2 == null ? 0 : arrayList2.size();
                while (i < size) {
                    transition.addTarget(arrayList2.get(i));
                    i++;
                }
                for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
                    transition.removeTarget(arrayList.get(size2));
                }
            }
        }
    }
}
