package unnamed;

/**
 * One type that is both a result source and a result function.
 */
public interface Resolvable<R> extends ResultSource<R>, ResultFunction<R> {
}
