/*
 * Holds a size-bounded LRU cache from type keys to Jackson serializers, looked up by JavaType or
 * by raw Class. Both lookups lock on the instance and build a TypeKey with the false flag, so they
 * only find entries stored under that flag.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ser.impl.ReadOnlyClassToSerializerMap;
import com.fasterxml.jackson.databind.util.LRUMap;

public final class ConverterCache {
  /**
   * Starts with room for 64 entries and holds at most 4000.
   */
  public final LRUMap<TypeKey, JsonSerializer<Object>> cache =
      new LRUMap<>(Math.min(64, 1000), 4000);

  public final AtomicReference<ReadOnlyClassToSerializerMap> pendingRef = new AtomicReference<>();

  public ConverterCache() {}

  public final JsonSerializer<Object> getConverter(JavaType valueType) {
    synchronized (this) {
      return cache.get(new TypeKey(valueType, false));
    }
  }

  public final JsonSerializer<Object> getConverterForClass(Class<?> cls) {
    synchronized (this) {
      return cache.get(new TypeKey(cls, false));
    }
  }
}
