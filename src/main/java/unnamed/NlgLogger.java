package unnamed;

/**
 * The NLG client's log (DeviceNlgUtils, NlgConnectionManager): the voice kit's DebugLog under the
 * name the NLG files use.
 */
public abstract class NlgLogger extends DebugLog {
}
