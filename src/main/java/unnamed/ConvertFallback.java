/*
 * Declares four constants, Fail, TryConvert, AsNull and AsEmpty, with no fields or methods of
 * their own.
 */
package unnamed;

public enum ConvertFallback {
    Fail,
    TryConvert,
    AsNull,
    AsEmpty;
}
