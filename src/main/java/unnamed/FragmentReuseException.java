/*
 * Fragment exception whose message names the fragment being reused and its previous ID; the ID's
 * null check runs only after the message is built.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentReuseException extends FragmentException {
    public FragmentReuseException(Fragment fragment, String previousFragmentId) {
        super(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId);
        KotlinIntrinsics.checkParameterIsNotNull(previousFragmentId, "previousFragmentId");
    }
}
