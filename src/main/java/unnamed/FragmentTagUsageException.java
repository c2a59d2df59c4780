/*
 * Fragment exception whose message names the fragment and the container it was being added to
 * through a <fragment> tag.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class FragmentTagUsageException extends FragmentException {
    public FragmentTagUsageException(Fragment fragment, ViewGroup viewGroup) {
        super(fragment, "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + viewGroup);
    }
}
