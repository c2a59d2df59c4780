/*
 * Holds one shared EmptySingleton instance, created eagerly when the nested class is first
 * initialized.
 */
package unnamed;

public abstract class AbstractSingletonBase {
    public static final class EmptySingleton extends AbstractSingletonBase {
        public static final AbstractSingletonBase.EmptySingleton INSTANCE = new AbstractSingletonBase.EmptySingleton();
    }
}
