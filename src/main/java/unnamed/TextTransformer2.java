/*
 * Declares string operations, including key-value token replacement, plus three boolean status
 * checks.
 */
package unnamed;

public interface TextTransformer2 {
    String replaceTokens(String text, String key, String value);

    boolean isActive();

    String normalize(String text);

    String localize(String text);

    boolean isReady();

    boolean isEnabled();
}
