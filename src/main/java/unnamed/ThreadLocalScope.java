/*
 * Runs execute with a JSONSerializer and a char placed in per-thread slots, then restores the
 * previous serializer. It returns the char found in charHolder afterwards, so execute can read or
 * replace it.
 */
package unnamed;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.SerializeFilter;

public abstract class ThreadLocalScope implements SerializeFilter {
    public static final ThreadLocal<JSONSerializer> contextHolder = new ThreadLocal();
    public static final ThreadLocal<Character> charHolder = new ThreadLocal();

    public ThreadLocalScope() {
    }

    public abstract void execute();

    public final char executeWith(JSONSerializer context, Object value, char str) {
        ThreadLocal<JSONSerializer> holder = contextHolder;
        JSONSerializer prevContext = holder.get();
        holder.set(context);
        charHolder.set(str);
        this.execute();
        holder.set(prevContext);
        return charHolder.get();
    }
}
