package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ConverterCache {
  public final BoundedCache<TypeKey, JsonSerializer<Object>> cache =
      new BoundedCache<>(Math.min(64, 1000), 4000);

  public final AtomicReference<PendingState> pendingRef = new AtomicReference<>();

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
