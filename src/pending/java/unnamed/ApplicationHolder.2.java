package unnamed;

import android.app.Application;

public class ApplicationHolder implements Handler2, KoinProvider {

    /**
     * Resolved on the first getApplication call; SYNCHRONIZED mode resolves it once even under
     * concurrent first calls.
     */
    public final Lazy applicationLazy = LazyKt.lazy(LazyThreadMode.SYNCHRONIZED, new ApplicationFactory(this));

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
        return KoinProvider.DefaultImpls.getKoin();
    }
}
