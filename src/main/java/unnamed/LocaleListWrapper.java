package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper {
    // Builds an empty locale list once when the class loads; the instance is not kept.
    static {
        new LocaleList(new Locale[0]);
    }

    public LocaleList localeSet;

    public final boolean equals(Object obj) {
        return (obj instanceof LocaleListWrapper) && this.localeSet.equals(((LocaleListWrapper) obj).localeSet);
    }

    public final int hashCode() {
        return this.localeSet.hashCode();
    }

    public final String toString() {
        return this.localeSet.toString();
    }
}
