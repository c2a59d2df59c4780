/*
 * ContentObserver whose callbacks are posted to a Handler on the context's main looper; onChange
 * does nothing, so registering it only keeps an observer attached.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public final class ContentChangeObserver extends ContentObserver {
    public ContentChangeObserver(Context context) {
        super(new Handler(context.getMainLooper()));
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        // changes are ignored
    }
}
