/*
 * Action that can be run through apply and that also exposes a java.lang.reflect.Type through
 * getType.
 */
package unnamed;

import java.lang.reflect.Type;

public interface TypedAction {
    void apply();

    Type getType();
}
