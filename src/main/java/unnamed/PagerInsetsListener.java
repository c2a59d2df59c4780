/*
 * A window-insets listener for a ViewPager that first lets the pager apply the insets itself. It
 * then hands every page the same unconsumed insets and returns, for each side, the smallest value
 * any page leaves. Giving each child the full insets, instead of letting the first page consume
 * them, lets every page pad for the system bars. tempRect is reused on every call to avoid
 * allocating a new Rect.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

public final class PagerInsetsListener implements OnApplyWindowInsetsListener {
    public final ViewPager viewPager;
    public final Rect tempRect;

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets)
    {
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, insets);
        // If the pager's own handling consumed the insets, the pages receive nothing and the
        // result is returned as is.
        if (applied.isConsumed()) {
            return applied;
        }
        Rect rect = this.tempRect;
        // Starting from the pager-level values means a pager with no children returns its insets
        // unchanged.
        rect.left = applied.getSystemWindowInsetLeft();
        rect.top = applied.getSystemWindowInsetTop();
        rect.right = applied.getSystemWindowInsetRight();
        rect.bottom = applied.getSystemWindowInsetBottom();
        int childCount = viewPager.getChildCount();
        // Every page receives the insets; keep the smallest value any child reports.
        for (int i = 0; i < childCount; i++) {
            // Each child gets the same applied insets, not whatever the previous child returned.
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(i), applied);
            // Example: with a pager top of 48, a child returning 0 and another returning 48, the
            // top ends at 0.
            rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        // The returned insets carry the per-side minimums in place of the original system window
        // insets.
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }

    public PagerInsetsListener(ViewPager viewPager)
    {
        this.viewPager = viewPager;
        this.tempRect = new Rect();
    }
}
