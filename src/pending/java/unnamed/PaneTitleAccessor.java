/*
 * Reads and writes a view's accessibility pane title through ViewKeys' API 28 helpers, and
 * compares old and new titles by their text.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.hihonor.sceneservice.R;

public final class PaneTitleAccessor extends ViewKeys.AccessibilityViewProperty {
    public PaneTitleAccessor(Class cls) {
        super(R.id.tag_accessibility_pane_title, cls, 8, 28);
    }

    @Override
    public final Object getValue(View view) {
        return ViewKeys.Api28Impl.getAccessibilityPaneTitle(view);
    }

    @Override
    public final void setValue(View view, Object value) {
        // A value that is not a CharSequence fails this cast.
        ViewKeys.Api28Impl.setAccessibilityPaneTitle(view, (CharSequence) value);
    }

    @Override
    public final boolean valueChanged(Object oldValue, Object newValue) {
        // TextUtils.equals treats two nulls as equal and compares content, so different
        // CharSequence types holding the same text count as unchanged.
        return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
    }
}
