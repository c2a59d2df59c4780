/*
 * Adapts a CompatSubMenu to the platform SubMenu interface by forwarding each call to the
 * delegate. Setters return this wrapper instead of the delegate's result, so chained calls stay on
 * the platform-facing object, and getItem passes the delegate's item through the base class's
 * wrapMenuItem before returning it.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class SubMenuWrapper extends MenuWrapper implements SubMenu {
    public final CompatSubMenu delegate;

    public SubMenuWrapper(Context context, CompatSubMenu delegate) {
        super(context, delegate);
        this.delegate = delegate;
    }

    @Override // android.view.SubMenu
    public final void clearHeader() {
        this.delegate.clearHeader();
    }

    @Override // android.view.SubMenu
    public final MenuItem getItem() {
        return wrapMenuItem(this.delegate.getItem());
    }

    @Override // android.view.SubMenu
    public final SubMenu setHeaderIcon(int i) {
        this.delegate.setHeaderIcon(i);
        return this;
    }

    @Override // android.view.SubMenu
    public final SubMenu setHeaderTitle(int i) {
        this.delegate.setHeaderTitle(i);
        return this;
    }

    @Override // android.view.SubMenu
    public final SubMenu setHeaderView(View view) {
        this.delegate.setHeaderView(view);
        return this;
    }

    @Override // android.view.SubMenu
    public final SubMenu setIcon(int i) {
        // Changes the icon of this submenu's item in its parent menu, separate from the header
        // icon.
        this.delegate.setIcon(i);
        return this;
    }

    @Override // android.view.SubMenu
    public final SubMenu setHeaderIcon(Drawable drawable) {
        this.delegate.setHeaderIcon(drawable);
        return this;
    }

    @Override // android.view.SubMenu
    public final SubMenu setHeaderTitle(CharSequence charSequence) {
        this.delegate.setHeaderTitle(charSequence);
        return this;
    }

    @Override // android.view.SubMenu
    public final SubMenu setIcon(Drawable drawable) {
        this.delegate.setIcon(drawable);
        return this;
    }
}
