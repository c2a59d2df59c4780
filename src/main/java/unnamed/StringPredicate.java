package unnamed;

public interface StringPredicate {
    /**
     * Tests the given string.
     *
     * @param string the string to test.
     * @return true if the string matches, false otherwise.
     */
    boolean test(String string);
}
