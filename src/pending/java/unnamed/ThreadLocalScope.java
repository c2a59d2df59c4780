package unnamed;

public abstract class ThreadLocalScope implements Scope {
    public static final ThreadLocal<SerializeContext> contextHolder = new ThreadLocal();
    public static final ThreadLocal<Character> charHolder = new ThreadLocal();

    public ThreadLocalScope() {
    }

    public abstract void execute();

    public final char executeWith(SerializeContext context, Object value, char str) {
        ThreadLocal<SerializeContext> holder = contextHolder;
        SerializeContext prevContext = holder.get();
        holder.set(context);
        charHolder.set(str);
        this.execute();
        holder.set(prevContext);
        return charHolder.get();
    }
}
