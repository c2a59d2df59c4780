/*
 * Empty abstract generic base type, parameterised by a result type, that declares no members.
 */
package unnamed;

public abstract class ResultHolder<TResult> {
}
