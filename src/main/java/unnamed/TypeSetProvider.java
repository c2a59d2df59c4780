package unnamed;

import java.lang.reflect.Type;
import java.util.Set;
import com.alibaba.fastjson.serializer.ObjectSerializer;

/**
 * An ObjectSerializer that also reports the set of Types it handles.
 */
public interface TypeSetProvider extends ObjectSerializer {

    Set<Type> getTypes();

}
