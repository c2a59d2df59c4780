package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
* An exception when trying to add a fragment onto a container which isn't a FragmentContainerView
*/
public final class InvalidContainerException extends FragmentException {
    public InvalidContainerException(Fragment fragment, ViewGroup container) {
        // The message embeds the fragment's and the container's string forms to identify which add
        // failed.
        super(fragment, "Attempting to add fragment "
                + fragment + " to container " + container
                + " which is not a FragmentContainerView");
    }
}
