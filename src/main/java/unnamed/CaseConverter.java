/*
 * The base CaseConverter returns every name, label, text and value unchanged. ConverterBase
 * subclasses send all four copy methods through one convert method: Capitalizer upper-cases the
 * first character, and SnakeCaseConverter lowers capitals and inserts underscores.
 */
package unnamed;

import java.io.Serializable;

public class CaseConverter implements Serializable {

    private static final long serialVersionUID = 2L;

    @Deprecated
    public static final CaseConverter.Capitalizer capitalizer = new CaseConverter.Capitalizer();

    @Deprecated
    public static final CaseConverter.SnakeCaseConverter snakeCaser = new CaseConverter.SnakeCaseConverter();

    public String copyName(final String cs) {
        return cs;
    }

    public String copyLabel(final String cs) {
        return cs;
    }

    public String copyText(final String cs) {
        return cs;
    }

    public String copyValue(final String cs) {
        return cs;
    }

    @Deprecated
    public static final class Capitalizer extends CaseConverter.ConverterBase {

        @Override
        public final String convert(final String cs) {
            if (cs == null || cs.isEmpty()) {
                return cs;
            }
            char ch = cs.charAt(0);
            final char upper = Character.toUpperCase(ch);
            // The same string comes back when the first character is already upper case or has no
            // upper-case form, as with "Name" or "1abc"; "name" becomes "Name".
            if (ch == upper) {
                return cs;
            }
            StringBuilder sb = new StringBuilder(cs);
            sb.setCharAt(0, upper);
            return sb.toString();
        }
    }

    @Deprecated
    public static final class SnakeCaseConverter extends CaseConverter.ConverterBase {

        @Override
        public final String convert(final String cs) {
            if (cs == null) {
                return cs;
            }
            final int len = cs.length();
            // Twice the length covers the worst case of an underscore before every character.
            final StringBuilder sb = new StringBuilder(len * 2);
            int prevSize = 0;
            boolean previousIsUpper = false;
            for (int i = 0; i < len; i++) {
                char ch = cs.charAt(i);
                // Only a leading underscore is dropped, so "_Foo" gives "foo".
                if (i == 0 && ch == '_') {
                    continue;
                }
                if (Character.isUpperCase(ch)) {
                    // An underscore goes in only after a non-capital, when something is already
                    // written and the last character isn't already an underscore. So "myFieldName"
                    // gives "my_field_name", a run like "URLValue" gives "urlvalue", and "a_B"
                    // gives "a_b".
                    if (!previousIsUpper && prevSize > 0 && sb.charAt(prevSize - 1) != '_') {
                        sb.append('_');
                        prevSize++;
                    }
                    ch = Character.toLowerCase(ch);
                    previousIsUpper = true;
                } else {
                    previousIsUpper = false;
                }
                sb.append(ch);
                prevSize++;
            }
            // When nothing was written, as for "" or "_", the input itself is returned.
            return prevSize > 0 ? sb.toString() : cs;
        }
    }

    @Deprecated
    public abstract static class ConverterBase extends CaseConverter {
        @Override
        public final String copyName(final String cs) {
            return convert(cs);
        }

        @Override
        public final String copyLabel(final String cs) {
            return convert(cs);
        }

        @Override
        public final String copyText(final String cs) {
            return convert(cs);
        }

        @Override
        public final String copyValue(final String cs) {
            return convert(cs);
        }

        /**
         * This is the only hook a subclass supplies, since every copy method above is final and
         * delegates here.
         */
        public abstract String convert(final String cs);
    }
}
