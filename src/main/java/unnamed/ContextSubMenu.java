/*
 * Combines SupportMenu and SubMenu into one type with no members of its own.
 */
package unnamed;

import androidx.core.internal.view.SupportMenu;

import android.view.SubMenu;

public interface ContextSubMenu extends SupportMenu, SubMenu {}
