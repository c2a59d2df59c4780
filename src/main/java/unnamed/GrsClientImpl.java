package unnamed;

/**
 * The GRS lookup GrsRepository uses: getGrsUrl of GrsUrlFetcher, nothing added.
 */
public final class GrsClientImpl extends GrsUrlFetcher {
}
