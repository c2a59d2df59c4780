/*
 * Unchecked exception that adds no fields, constructors or methods.
 */
package unnamed;

public final class EvaluationException extends RuntimeException {
}
