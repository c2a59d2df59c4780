/*
 * Static holders for two map field schemas: the full-runtime one, loaded by class name, and the
 * lite one, built directly.
 */
package unnamed;

/** Holds the map field schemas in a static fashion. */
public final class MapFieldSchemas {
  public static final ValueStore fullSchema = loadSchemaForFullRuntime();

  public static final LiteMapFieldSchema liteSchema = new LiteMapFieldSchema();

  private static ValueStore loadSchemaForFullRuntime() {
    try {
      Class<?> clazz =
          Class.forName("com.google.crypto.tink.shaded.protobuf.MapFieldSchemaFull");
      return (ValueStore) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }
}
