package unnamed;

import android.app.Application;
import android.os.Bundle;

public final class UidSyncHandler implements BundleHandler, DiComponent {
    @Override // unnamed.BundleHandler
    public final Object handle(Object o) {
        Bundle bundle = (Bundle) o;
        // A missing bundle still runs, with a null uid.
        String string = bundle != null ? bundle.getString("uid") : null;
        LazyValue lazyApplication = Lazies.create(ThreadSafetyMode.SYNCHRONIZED, new ApplicationLookup(this));
        // getValue is called here, so the Application is looked up on every call. The sync starts
        // only when the privacy controller allows it.
        if (((PrivacyAccessController) PrivacyAccessController.FACTORY.getInstance((Application) lazyApplication.getValue())).isEnabled()) {
            CoroutineUtils.launchIO(new UidSyncTask(string, lazyApplication, null));
        }
        // Returns an empty bundle at once; the sync runs in the background and is not awaited.
        return new Bundle();
    }

    @Override // unnamed.DiComponent
    public final DiContainer getKoin() {
        return DiComponent.Defaults.getContainer();
    }
}
