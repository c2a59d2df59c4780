package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import android.app.Application;

/**
 * Base of the action handlers (PlayLocalMusicAction extends it): handle and getName2 do nothing, and the
 * Application comes from Koin on first use.
 */
public abstract class ApplicationActionHandler implements Handler2, KoinComponent {

    /**
     * Resolved on the first getApplication call; SYNCHRONIZED mode resolves it once even under
     * concurrent first calls.
     */
    public final Lazy applicationLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationFactory(this));

    @Override
    public final void handle(ActionEvent event) {
    }

    @Override
    public final String getName2(ActionEvent event) {
        return null;
    }

    public final Application getApplication() {
        return (Application) applicationLazy.getValue();
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
