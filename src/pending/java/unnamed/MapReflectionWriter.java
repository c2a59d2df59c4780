package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

public final class MapReflectionWriter implements ObjectWriter {
   public static final MapReflectionWriter INSTANCE = new MapReflectionWriter();

   @Override
   public final void write(JsonSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
      JsonSerializerWriter out = serializer.out;
      MapSerializer mapSerializer = MapSerializer.INSTANCE;

      try {
         // Only a field declared on the object's own class is found; inherited "map" fields are
         // not.
         Field mapField = object.getClass().getDeclaredField("map");
         // Non-private fields are read without changing access.
         if (Modifier.isPrivate(mapField.getModifiers())) {
            mapField.setAccessible(true);
         }

         mapSerializer.write(serializer, mapField.get(object), fieldName, fieldType, features);
      } catch (Exception e) {
         out.writeNull();
      }
   }
}
