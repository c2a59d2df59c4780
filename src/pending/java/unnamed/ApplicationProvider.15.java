package unnamed;

import android.app.Application;
import android.content.ComponentCallbacks;

/**
 * android应用程序提供器
 *
 */
public final class ApplicationProvider extends b41 implements zc0 {
    public final ComponentCallbacks component;

    /**
     * Constructor
     *
     * @param component application extension
     */
    public ApplicationProvider(ComponentCallbacks component) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object c() {
        // The Application is looked up through component's scope on every call to c; nothing is
        // cached.
        return BiReportUtils.resolveScope(component).b(qv1.a(Application.class), null, null);
    }
}
