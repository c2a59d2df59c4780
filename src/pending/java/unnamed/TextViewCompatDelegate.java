/*
 * Wraps a TextView with an EmojiViewHelper and forwards filter, all-caps and enabled calls to the
 * helper's delegate. loadAttributes reads one boolean from the view's styled attributes and passes
 * it to setEnabled.
 */
package unnamed;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public final class TextViewCompatDelegate
{
    public final TextView textView;
    public final EmojiViewHelper emojiHelper;
    
    public TextViewCompatDelegate(final TextView textView) {
        this.textView = textView;
        this.emojiHelper = new EmojiViewHelper(textView);
    }
    
    public final InputFilter[] getFilters(final InputFilter[] array) {
        return this.emojiHelper.delegate.getFilters(array);
    }
    
    public final void loadAttributes(final AttributeSet set, int n) {
        // n is the default style attribute, and the final 0 means there is no default style
        // resource.
        final TypedArray obtainStyledAttributes = this.textView.getContext().obtainStyledAttributes(set, StyleableAttrs.TEXT_VIEW, n, 0);
        // Defaults to true, so a view without a value at index 14 ends up enabled.
        boolean b = true;
        try {
            if (obtainStyledAttributes.hasValue(14)) {
                b = obtainStyledAttributes.getBoolean(14, true);
            }
        }
        finally {
            // recycle runs in finally, so the TypedArray is released even when reading throws, and
            // the read value is used only after release.
            obtainStyledAttributes.recycle();
        }
        this.setEnabled(b);
    }
    
    public final void setAllCaps(final boolean allCaps) {
        this.emojiHelper.delegate.setAllCaps(allCaps);
    }
    
    public final void setEnabled(final boolean enabled) {
        this.emojiHelper.delegate.setEnabled(enabled);
    }
}
