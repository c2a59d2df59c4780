/*
 * Wraps an optional TransformationMethod so that displayed text is first transformed by it and
 * then passed through EmojiCompat once emoji data is loaded. Focus changes are only forwarded to
 * the wrapped method.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiTransformationMethod implements TransformationMethod {
    /**
     * May be null: getTransformation then uses the incoming text as it is, and onFocusChanged does
     * nothing.
     */
    public final TransformationMethod mOriginalTransformationMethod;

    public EmojiTransformationMethod(TransformationMethod transformationMethod) {
        this.mOriginalTransformationMethod = transformationMethod;
    }

    @Override // android.text.method.TransformationMethod
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // In edit mode the raw text is returned, which skips both the wrapped method and emoji
        // processing.
        if (view.isInEditMode()) {
            return charSequence;
        }
        TransformationMethod transformationMethod = this.mOriginalTransformationMethod;
        CharSequence transformation = transformationMethod != null ? transformationMethod.getTransformation(charSequence, view) : charSequence;
        // Load state 1: emoji data has been loaded successfully.
        if (transformation != null && EmojiCompat.get().getLoadState() == 1) {
            return EmojiCompat.get().process(transformation);
        }
        // Reached when emoji data is not yet loaded or the wrapped method yielded null, so its
        // output is returned unprocessed.
        return transformation;
    }

    @Override // android.text.method.TransformationMethod
    public final void onFocusChanged(View view, CharSequence charSequence, boolean z, int i, Rect rect) {
        TransformationMethod transformationMethod = this.mOriginalTransformationMethod;
        if (transformationMethod != null) {
            transformationMethod.onFocusChanged(view, charSequence, z, i, rect);
        }
    }
}
