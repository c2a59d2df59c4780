package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Applies window insets to a ViewPager: the pager takes its share first, then each page gets the
 * same remaining insets.
 */
public final class PagerInsetsListener implements InsetsListener {
    public final ViewPager viewPager;
    public final Rect tempRect;

    @Override
    public final WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets)
    {
        WindowInsetsWrapper applied = ViewInsetsUtils.onApplyInsets(view, insets);
        // If the pager itself consumed the insets, nothing is left to pass to the pages.
        if (applied.impl.isConsumed()) {
            return applied;
        }
        Rect rect = this.tempRect;
        rect.left = applied.getLeftInset();
        rect.top = applied.getTopInset();
        rect.right = applied.getRightInset();
        rect.bottom = applied.getBottomInset();
        int childCount = viewPager.getChildCount();
        // Every page receives the insets; keep the smallest value any child reports.
        for (int i = 0; i < childCount; i++) {
            // Each page gets `applied`, not the previous page's result, so no page sees insets a
            // sibling used.
            WindowInsetsWrapper childInsets = ViewInsetsUtils.dispatchApplyInsets(viewPager.getChildAt(i), applied);
            rect.left = Math.min(childInsets.getLeftInset(), rect.left);
            rect.top = Math.min(childInsets.getTopInset(), rect.top);
            rect.right = Math.min(childInsets.getRightInset(), rect.right);
            rect.bottom = Math.min(childInsets.getBottomInset(), rect.bottom);
        }
        // Example: remaining left inset 48, pages report 48 and 0, so the pager returns left 0.
        return applied.replaceInsets(rect.left, rect.top, rect.right, rect.bottom);
    }

    public PagerInsetsListener(ViewPager viewPager)
    {
        this.viewPager = viewPager;
        this.tempRect = new Rect();
    }
}
