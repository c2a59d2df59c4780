/*
 * Tag-backed view property for a view's state description. get and set go through
 * ViewCompat.STATE_ACCESSOR, and valuesDiffer compares the two values as text.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.hihonor.sceneservice.R;

/**
 * Helper class to set and get the state description of a view.
 */
public final class StateDescriptionProperty extends ViewCompat.TagProperty {
    public StateDescriptionProperty(Class<?> type) {
        super(R.id.tag_state_description, type, 64, 30);
    }

    @Override
    public final Object get(View view) {
        return ViewCompat.STATE_ACCESSOR.read(view);
    }

    @Override
    public final void set(View view, Object value) {
        ViewCompat.STATE_ACCESSOR.write(view, (CharSequence) value);
    }

    @Override
    public final boolean valuesDiffer(Object a, Object b) {
        // TextUtils.equals treats two nulls as equal and compares content, so the same text held
        // in a different CharSequence type counts as unchanged.
        return !TextUtils.equals((CharSequence) a, (CharSequence) b);
    }
}
