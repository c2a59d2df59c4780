/*
 * fastjson serializer that writes an object by reading its declared field named map and delegating
 * to MapSerializer. Any exception, such as a missing field or a value MapSerializer can't write,
 * makes it emit null instead.
 */
package unnamed;
import com.alibaba.fastjson.serializer.MapSerializer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;

public final class MapReflectionWriter implements ObjectSerializer {
   public static final MapReflectionWriter INSTANCE = new MapReflectionWriter();

   @Override
   public final void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
      SerializeWriter out = serializer.out;
      MapSerializer mapSerializer = MapSerializer.instance;

      try {
         // getDeclaredField only sees fields declared on the runtime class itself, not inherited
         // ones.
         Field mapField = object.getClass().getDeclaredField("map");
         if (Modifier.isPrivate(mapField.getModifiers())) {
            mapField.setAccessible(true);
         }

         mapSerializer.write(serializer, mapField.get(object), fieldName, fieldType, features);
      } catch (Exception e) {
         out.writeNull();
      }
   }
}
