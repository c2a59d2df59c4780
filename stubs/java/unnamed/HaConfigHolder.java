// Stand-in for the HiAnalytics SDK's configuration holder (named apart from the voice kit's
// unnamed.ConfigHolder): the timestamp the SDK stamps on state updates, taken when first asked.
package unnamed;

public final class HaConfigHolder {
    private static final HaConfigHolder INSTANCE = new HaConfigHolder();

    public final long timestamp = System.currentTimeMillis();

    public static HaConfigHolder getInstance() {
        return INSTANCE;
    }
}
