/*
 * Declares five nested-scroll callbacks covering start, acceptance, pre-scroll, scroll and stop,
 * each taking a type argument alongside the views, deltas or axes.
 */
package unnamed;

import android.view.View;

public interface NestedScrollCallback {
    void onNestedPreScroll(View v, int dx, int dy, int[] consumed, int type);

    void onNestedScroll(View v, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    void onNestedScrollAccepted(View v, View child, int axes, int type);

    boolean onStartNestedScroll(View child, View target, int axes, int type);

    void onStopNestedScroll(View target, int type);
}
