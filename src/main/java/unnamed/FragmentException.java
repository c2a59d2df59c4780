/*
 * Base unchecked exception that keeps a reference to the Fragment it concerns, alongside its
 * message.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public abstract class FragmentException extends RuntimeException {
    public final Fragment fragment;

    public FragmentException(Fragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
