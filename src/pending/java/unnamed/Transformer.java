package unnamed;

/**
 * Single-argument function from a P1 input to an R result.
 */
public interface Transformer<P1, R> extends ResultFunction<R> {

    R apply(P1 input);
}
