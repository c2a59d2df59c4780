/*
 * Declares no members beyond those of Runnable.
 */
package unnamed;

public interface RunnableTask2 extends Runnable {
}
