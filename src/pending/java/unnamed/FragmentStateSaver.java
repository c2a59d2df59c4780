/*
 * Saved-state provider that puts the Parcelable returned by the fragment manager's U() into a new
 * Bundle under "android:support:fragments". The Bundle stays empty when U() gives null. A null
 * manager passes construction but fails with NullPointerException at save time.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;
import androidx.savedstate.SavedStateRegistry;

import java.util.Objects;

public final class FragmentStateSaver
        implements SavedStateRegistry.SavedStateProvider {
    public final FragmentManager fragmentManager;

    public FragmentStateSaver(FragmentManager fragmentManager2) {
        this.fragmentManager = fragmentManager2;
    }

    @Override
    public final Bundle saveState() {
        FragmentManager fragmentManager = this.fragmentManager;
        Objects.requireNonNull(fragmentManager);
        Bundle bundle = new Bundle();
        Parcelable parcelable = fragmentManager.U();
        if (parcelable != null) {
            bundle.putParcelable("android:support:fragments", parcelable);
        }
        return bundle;
    }
}
