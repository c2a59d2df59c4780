/*
 * Abstract bridge that lets fragment transition code work on transition objects passed as plain
 * Object, leaving each operation on them to subclasses. Its concrete helpers are isNullOrEmpty,
 * which treats null like an empty list; getBoundsOnScreen, which computes a view's rectangle in
 * screen coordinates; and a default setListenerForTransitionEnd.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UnknownNullness")
public abstract class FragmentTransitionImpl {
    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public abstract void addTarget(Object obj, View view);

    public abstract void addTargets(Object obj, ArrayList<View> arrayList);

    public abstract void beginDelayedTransition(ViewGroup viewGroup, Object obj);

    public abstract boolean canHandle(Object obj);

    public abstract void scheduleHideFragmentView(Object obj, View view, ArrayList<View> arrayList);

    public abstract Object cloneTransition(Object obj);

    // Maps the view's bounds through every ancestor's scroll and matrix into screen coordinates.
    public final void getBoundsOnScreen(View view, Rect rect) {
        // If the view has not been laid out, rect is left unchanged.
        if (ViewCompat.isLaidOut(view)) {
            RectF rectF = new RectF();
            rectF.set(0.0f, 0.0f, view.getWidth(), view.getHeight());
            // The view's own transform is mapped before offsetting by its position, so rotation or
            // scale are included in the bounds.
            view.getMatrix().mapRect(rectF);
            rectF.offset(view.getLeft(), view.getTop());
            ViewParent parent = view.getParent();
            while (parent instanceof View) {
                View view2 = (View) parent;
                // Each ancestor's scroll is removed before its own matrix and position are
                // applied.
                rectF.offset(-view2.getScrollX(), -view2.getScrollY());
                view2.getMatrix().mapRect(rectF);
                rectF.offset(view2.getLeft(), view2.getTop());
                parent = view2.getParent();
            }
            int[] iArr = new int[2];
            view.getRootView().getLocationOnScreen(iArr);
            // Example: a 100x50 view at left 10, top 20 inside a parent at 0,0 scrolled down by 5,
            // with identity matrices and the root at screen 0,0, gives (10, 15, 110, 65).
            rectF.offset(iArr[0], iArr[1]);
            // Rounds each edge to the nearest pixel.
            rect.set(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round
                    (rectF.bottom));
        }
    }

    /**
     * The runnable runs at once on the calling thread, and
     * obj is not used.
     */
    public void setListenerForTransitionEnd(Object obj, Runnable runnable) {
        runnable.run();
    }

    public abstract Object mergeTransitionsTogether(Object obj, Object obj2);

    public abstract void setSharedElementTargets(Object obj, View view, ArrayList<View> arrayList);

    public abstract void swapSharedElementTargets(Object obj, ArrayList<View> arrayList, ArrayList<View> arrayList2);

    public abstract void setEpicenter(Object obj, View view);

    public abstract void setEpicenter(Object obj, Rect rect);

    public abstract Object mergeTransitionsInSequence(Object obj, Object obj2, Object obj3);

    public abstract Object wrapTransitionInSet(Object obj);

    public abstract void scheduleRemoveTargets(Object obj, Object obj2, ArrayList arrayList, Object obj3, 
                                               ArrayList arrayList2);
}
