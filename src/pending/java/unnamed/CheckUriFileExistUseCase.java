package unnamed;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import java.io.File;

public final class CheckUriFileExistUseCase implements ThrowingFunction, h31 {
    @Override
    public final Object invoke(Object o) {
        Bundle bundle = (Bundle) o;
        Bundle result = new Bundle();
        l41 mode = l41.SYNCHRONIZED;
        e41 valueStore = i41.a(mode, new CheckUriValueStoreProvider(this));
        String uriString = bundle != null ? bundle.getString("uri") : null;
        String actionId = bundle != null ? bundle.getString("actionId") : null;
        // Without an actionId there is no lookup, so uri stays null.
        String filePath = actionId != null ? ((ValueStore2) valueStore.getValue()).getValue2(actionId, uriString) : null;
        boolean isNotEmpty = TextUtils3.isNotEmpty(filePath);
        Uri uri = null;
        if (filePath != null) {
            try {
                e41 application = i41.a(mode, new CheckUriApplicationProvider(this));
                uri = FileProvider.b((Application) application.getValue(), new File(filePath));
                // 65 = read permission, persistable
                ((Application) application.getValue()).grantUriPermission("com.example.hubapp", uri, 65);
            } catch (Exception unused) {
                // Any failure while building or granting the URI leaves uri null, while uri_exist
                // can still be true.
                uri = null;
            }
        }
        Logger2.logDebug("exist: ", isNotEmpty, "CheckUriFileExitUseCase");
        result.putString("uri", uri != null ? uri.toString() : null);
        result.putBoolean("uri_exist", isNotEmpty);
        return result;
    }

    public final e31 getKoin() {
        return h31.a.a();
    }
}
