package unnamed;

/**
 * Predicate over F; subclasses define what matches.
 */
public abstract class Filter2<F> {

    /**
     * Returns whether the given {@code candidate} matches.
     *
     * @param candidate the candidate object
     * @return {@code true} if the candidate matches
     */
    public abstract boolean matches(F candidate);
}
