package unnamed;

import java.lang.reflect.Type;
import java.util.Set;

/**
 * An ObjectWriter that also reports the set of Types it handles.
 */
public interface TypeSetProvider extends ObjectWriter {

    Set<Type> getTypes();

}
