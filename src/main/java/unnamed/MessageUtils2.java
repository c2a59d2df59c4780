/*
 * Static helpers that build strings by concatenation and forward some of them to SceneLog.
 */
package unnamed;

public final class MessageUtils2 {

    /**
     * Appends the exception message to the caller's builder, changing it, then logs the whole text
     * through logPrivacy with an empty second argument.
     */
    public static void logException(Exception e, StringBuilder stringBuilder, String message) {
        stringBuilder.append(e.getMessage());
        SceneLog.INSTANCE.logPrivacy(message, "", stringBuilder.toString());
    }

    public static void logMessage(String prefix, String message, String tag) {
        SceneLog.logInfo(tag, prefix + message);
    }

    /**
     * Plain concatenation, for example ("n=", 3, ";") gives "n=3;".
     */
    public static String concatWithInt(String prefix, int number, String shouldBe) {
        return prefix + number + shouldBe;
    }

    public static String concatAll(String str1, String str2, String str3, String str4, String str5) {
        return str1 + str2 + str3 + str4 + str5;
    }

}
