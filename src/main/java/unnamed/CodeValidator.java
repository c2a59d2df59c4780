/*
 * Contract that exposes an integer code and checks whether a given int is valid.
 */
package unnamed;

public interface CodeValidator {
    int getCode();

    boolean isValid(int i);
}
