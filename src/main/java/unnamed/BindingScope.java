/*
 * Three named scopes with no fields or behavior, compared as plain constants.
 */
package unnamed;

public enum BindingScope {
    Singleton,
    Factory,
    Scoped
}
