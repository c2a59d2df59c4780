/*
 * A SpinnerAdapter that also exposes a drop-down view theme and a hook to apply it.
 */
package unnamed;

import android.content.res.Resources;
import android.widget.SpinnerAdapter;

public interface DropDownThemedAdapter extends SpinnerAdapter {

    void applyTheme();

    Resources.Theme getDropDownViewTheme();
}
