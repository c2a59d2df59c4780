/*
 * Callback whose owner type depends on which interface is used. As a consumer, it takes a
 * Throwable, clears both config flags on a CloudConfigManager owner, publishes that request state,
 * logs the message and clears loading. As a POI writer listener, it passes the event to a
 * ChunkedCipherOutputStream owner. An owner of the wrong type fails the cast.
 */
package unnamed;

import org.apache.poi.poifs.crypt.ChunkedCipherOutputStream;
import org.apache.poi.poifs.filesystem.POIFSWriterEvent;
import org.apache.poi.poifs.filesystem.POIFSWriterListener;

public final class CloudConfigFailureHandler implements ThrowingConsumer2, POIFSWriterListener {
    public final Object owner;

    @Override
    public final void accept(Object obj) {
        CloudConfigManager cloudConfigManager = (CloudConfigManager) this.owner;
        Throwable th = (Throwable) obj;
        cloudConfigManager.requestState.setHasOperatingConfig(false);
        cloudConfigManager.requestState.setHasDevConfig(false);
        CloudRequestStateManager.getInstance().notifyRequestState(cloudConfigManager.requestState);
        MagicHomeLogger.error("hn", "getCloudConfig zip throwable：" + th.getMessage());
        cloudConfigManager.loading = false;
    }

    public CloudConfigFailureHandler(Object obj) {
        this.owner = obj;
    }

    @Override // org.apache.poi.poifs.filesystem.POIFSWriterListener
    public final void processPOIFSWriterEvent(POIFSWriterEvent pOIFSWriterEvent) {
        ChunkedCipherOutputStream.a((ChunkedCipherOutputStream) this.owner, pOIFSWriterEvent);
    }
}
