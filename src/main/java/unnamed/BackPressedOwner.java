package unnamed;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Simple interface for components which act as an owner for {@link OnBackPressedDispatcher}.
 */
public interface BackPressedOwner extends LifecycleProvider {
    /**
     * @return the {@link OnBackPressedDispatcher} for this instance
     */
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
