/*
 * FragmentContainer for a fragment treated as having no view: onHasView always returns false, and
 * onFindViewById always throws IllegalStateException naming the fragment, whatever id is asked
 * for. Both first throw NullPointerException if the fragment reference is null.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainer;

import java.util.Objects;

public final class FragmentViewWrapper extends FragmentContainer {
    public final Fragment fragment;

    public FragmentViewWrapper(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.fragment.app.FragmentContainer
    public final boolean onHasView() {
        Objects.requireNonNull(this.fragment);
        return false;
    }

    @Override // androidx.fragment.app.FragmentContainer
    public final View onFindViewById(int i) {
        Objects.requireNonNull(this.fragment);
        StringBuilder newBuilder = TextUtils2.newBuilder("Fragment ");
        newBuilder.append(this.fragment);
        newBuilder.append(" does not have a view");
        throw new IllegalStateException(newBuilder.toString());
    }
}
