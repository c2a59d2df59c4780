package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Objects;

public final class FragmentViewWrapper extends SdkCommonUtil {
    public final Fragment fragment;

    public FragmentViewWrapper(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override // unnamed.SdkCommonUtil
    public final boolean isSupported() {
        Objects.requireNonNull(this.fragment);
        return false;
    }

    @Override // unnamed.SdkCommonUtil
    public final View findViewByIdName(int i) {
        Objects.requireNonNull(this.fragment);
        StringBuilder newBuilder = StringBuilderFactory.newBuilder("Fragment ");
        newBuilder.append(this.fragment);
        newBuilder.append(" does not have a view");
        throw new IllegalStateException(newBuilder.toString());
    }
}
