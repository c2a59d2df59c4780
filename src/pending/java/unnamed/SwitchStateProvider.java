/*
 * A BaseProvider that also reports one boolean state through isEnabled.
 */
package unnamed;

public interface SwitchStateProvider extends BaseProvider {
    boolean isEnabled();
}
