/*
 * A deprecated interface with one method, execute, which takes no arguments and returns nothing.
 */
package unnamed;

@Deprecated
public interface LegacyTask {
    @Deprecated
    void execute();
}
