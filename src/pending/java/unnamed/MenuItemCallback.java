package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.e;

/**
 * Callback pair invoked with the owning e instance and the affected MenuItem.
 */
public interface MenuItemCallback {
    public void onMenuItemSelected(e menu, MenuItem item);
    public void onMenuItemChanged(e menu, MenuItem item);
}
