/*
 * Exposes a fixed, read-only set of four country-related key strings; any attempt to modify
 * COUNTRY_KEYS throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CountryKeys {
    public static final Set<String> COUNTRY_KEYS = Collections.unmodifiableSet(new HashSet<String>(16) {
        {
            add("ser_country");
            add("reg_country");
            add("issue_country");
            add("geo_ip");
        }
    });
}
