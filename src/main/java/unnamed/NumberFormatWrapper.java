/*
 * Holds a NumberFormat with digit grouping turned off, so 1234567 is formatted as "1234567" rather
 * than with separators; the constructor changes the format it is given.
 */
package unnamed;

import java.text.NumberFormat;
import java.util.Locale;

public final class NumberFormatWrapper
{
    public final NumberFormat numberFormat;
    
    public NumberFormatWrapper(final NumberFormat numberFormat) {
        this.numberFormat = numberFormat;
        numberFormat.setGroupingUsed(false);
    }
    
    public static NumberFormatWrapper forLocale(final Locale locale) {
        return new NumberFormatWrapper(NumberFormat.getNumberInstance(locale));
    }
}
