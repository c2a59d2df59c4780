/*
 * Reads "uri" and "actionId" from a Bundle and looks up a file path for that pair in a lazily
 * resolved value store. A found path is turned into a content URI through FileProvider, and read
 * access to it is granted to one fixed package. Returns a new Bundle holding the URI string, or
 * null, under "uri" and whether a path was found under "uri_exist".
 */
package unnamed;

import org.koin.core.context.GlobalContext;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public final class CheckUriFileExistUseCase implements ThrowingFunction, KoinComponent {
    @Override
    public final Object apply(Object o) {
        Bundle bundle = (Bundle) o;
        Bundle result = new Bundle();
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        Lazy valueStore = LazyKt.lazy(mode, new CheckUriValueStoreProvider(this));
        String uriString = bundle != null ? bundle.getString("uri") : null;
        String actionId = bundle != null ? bundle.getString("actionId") : null;
        // No lookup runs without an actionId, so a null bundle or a missing actionId gives a null
        // path and uri_exist false.
        String filePath = actionId != null ? ((ValueStore2) valueStore.getValue()).getValue2(actionId, uriString) : null;
        // uri_exist depends only on the path lookup. It can be true while "uri" is null if
        // building or granting the URI fails below. An empty path counts as absent, yet it still
        // reaches the URI step, which tests only for null.
        boolean isNotEmpty = !TextUtils.isEmpty(filePath);
        Uri uri = null;
        if (filePath != null) {
            try {
                Lazy application = LazyKt.lazy(mode, new ApplicationFactory(this));
                uri = FileProvider.getUriForFile((Application) application.getValue(), "com.hihonor.sceneservice.fileprovider", new File(filePath));
                // 65 = read permission, persistable
                ((Application) application.getValue()).grantUriPermission("com.example.hubapp", uri, 65);
            } catch (Exception unused) {
                uri = null;
            }
        }
        MiscUtils.logDebug("exist: ", isNotEmpty, "CheckUriFileExitUseCase");
        result.putString("uri", uri != null ? uri.toString() : null);
        result.putBoolean("uri_exist", isNotEmpty);
        return result;
    }

    /**
     * Returns the process-wide Koin instance held by GlobalContext.
     */
    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
