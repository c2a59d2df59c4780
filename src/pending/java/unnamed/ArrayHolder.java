/*
 * Holder implementation exposing one mutable, raw ArrayList field.
 */
package unnamed;

import java.util.ArrayList;

public final class ArrayHolder implements Holder {
    public ArrayList items;
}
