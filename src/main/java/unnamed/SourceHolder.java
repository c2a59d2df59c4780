/*
 * Wraps one AppConfig in a final field so it can be passed along.
 */
package unnamed;

public final class SourceHolder {
    public final AppConfig source;

    public SourceHolder(AppConfig appConfig) {
        this.source = appConfig;
    }
}
