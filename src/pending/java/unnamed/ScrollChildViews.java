/*
 * NestedScrollView.b implementation that only stores header and footer View references.
 */
package unnamed;

import android.view.View;

import androidx.core.widget.NestedScrollView;

public final class ScrollChildViews implements NestedScrollView.b
{
    public View headerView;
    public View footerView;
}
