/*
 * Shows a PopupWindow anchored below a view, shifted by the given offsets and aligned by gravity.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupWindowHelper {
    public static void showPopupWindow(PopupWindow popupWindow, View view, int xOffset, int yOffset, int gravity) {
        popupWindow.showAsDropDown(view, xOffset, yOffset, gravity);
    }
}
