package unnamed;

public final class SharedSerializer {
    public static volatile Gson2 instance;

    /**
     * Double-checked locking. The field is volatile so other threads see a fully built instance.
     */
    public static Gson2 getInstance() {
        if (instance == null) {
            synchronized (SharedSerializer.class) {
                if (instance == null) {
                    SerializerBuilder builder = new SerializerBuilder();
                    // HTML escaping is off, so characters such as '<' are written as they are.
                    builder.escapeHtml = false;
                    instance = builder.build();
                }
            }
        }
        return instance;
    }

    public static String serialize(Object obj) {
        return getInstance().toJson(obj);
    }
}
