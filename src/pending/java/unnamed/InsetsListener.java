/*
 * Hands window insets to the AppCompat delegate's U method and applies them to the view, replacing
 * only the top inset when U returns a different value.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegateImpl;

public final class InsetsListener implements ApplyInsetsListener {
    public final AppCompatDelegateImpl delegate;

    public InsetsListener(AppCompatDelegateImpl appCompatDelegateImpl) {
        this.delegate = appCompatDelegateImpl;
    }

    @Override // unnamed.ApplyInsetsListener
    public final WindowInsetsInfo onApplyWindowInsets(View view, WindowInsetsInfo insets) {
        int top = insets.getTop();
        int updatedTop = this.delegate.U(insets);
        // If top is 24 and U returns 0, the view gets insets with top 0 and the other three sides
        // unchanged.
        if (top != updatedTop) {
            return ViewKeys.applyInsets(view, insets.replace(insets.getLeft(), updatedTop, insets.getRight(), insets.getBottom()));
        }
        return ViewKeys.applyInsets(view, insets);
    }
}
