/*
 * Singleton content-receive behavior that returns every payload unchanged, so under the androidx
 * contract none of the content is consumed here.
 */
package unnamed;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;


public final class WindowInsetsApplier implements OnReceiveContentViewBehavior {
    public static final WindowInsetsApplier INSTANCE = new WindowInsetsApplier();

    @Override
    public final ContentInfoCompat onReceiveContent(ContentInfoCompat payload) {
        return payload;
    }
}
