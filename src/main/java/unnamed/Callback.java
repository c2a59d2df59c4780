package unnamed;

import android.os.Bundle;

/**
 * Receives the engine's IUploadCallback result (UploadCallbackStub).
 */
public interface Callback {
    void onResult(Bundle bundle);
}
