/*
 * Callbacks for selection and change of items in an appcompat MenuBuilder.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuItemCallback {
    public void onMenuItemSelected(MenuBuilder menu, MenuItem item);
    public void onMenuItemChanged(MenuBuilder menu, MenuItem item);
}
