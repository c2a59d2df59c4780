/*
 * Saved-state callback for a FragmentActivity. It repeats FragmentActivity.p on the activity's
 * k.a.g with the CREATED state until that returns false. It then sends ON_STOP to l.e and returns
 * a new Bundle with nothing added.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public final class FragmentActivitySavedStateProvider implements androidx.savedstate.a.b {

    public final FragmentActivity activity;

    public FragmentActivitySavedStateProvider(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override // androidx.savedstate.a.b
    public final Bundle a() {
        Bundle bundle = new Bundle();
        FragmentActivity fragmentActivity = this.activity;
        do {
        } while (FragmentActivity.p(fragmentActivity.k.a.g, androidx.lifecycle.c.c_2.CREATED));
        fragmentActivity.l.e(androidx.lifecycle.c.b.ON_STOP);
        return bundle;
    }
}
