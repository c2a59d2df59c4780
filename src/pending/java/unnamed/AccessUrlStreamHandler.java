/*
 * A FileManager.FileHandler that hands each stream it receives to AccessUrlManager.handleStream,
 * together with the owner stored at construction.
 */
package unnamed;

import com.hihonor.intellianalytics.unifiedaccess.url.AccessUrlManager;
import com.hihonor.intellianalytics.utils.tools.FileManager;

import java.io.InputStream;

public final class AccessUrlStreamHandler implements FileManager.FileHandler {
    public final int type;
    public final Object owner;

    public AccessUrlStreamHandler(Object obj, int type) {
        this.type = type;
        this.owner = obj;
    }

    /**
     * The owner is cast to AccessUrlManager on every call, so an owner of any other type fails
     * here with a ClassCastException.
     */
    @Override // com.hihonor.intellianalytics.utils.tools.FileManager.FileHandler
    public final void handle(InputStream inputStream) {
        AccessUrlManager.handleStream((AccessUrlManager) this.owner, inputStream);
    }
}
