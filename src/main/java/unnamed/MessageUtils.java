/*
 * Static string helpers: two append an exception's message to a caller's builder and return the
 * builder's whole text, one concatenates a string with any object, and one picks a character by a
 * summed index.
 */
package unnamed;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class MessageUtils {

    public static String appendIoMessage(IOException ioException, StringBuilder stringBuilder) {
        stringBuilder.append(ioException.getMessage());
        return stringBuilder.toString();
    }

    public static String appendSecurityMessage(GeneralSecurityException generalSecurityException, StringBuilder stringBuilder) {
        stringBuilder.append(generalSecurityException.getMessage());
        return stringBuilder.toString();
    }

    public static String concat(String s, Object object) {
        String string = s + object;
        return string;
    }

    /**
     * charAt throws IndexOutOfBoundsException when the sum of the three numbers falls outside the
     * sequence.
     */
    public static char charOfSum(int n, int n2, int n3, CharSequence charTable) {
        char c = charTable.charAt(n + n2 + n3);
        return c;
    }
}
