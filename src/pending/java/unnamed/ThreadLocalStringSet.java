/*
 * Presents a per-thread list of strings as a collection. The list lives in a static ThreadLocal
 * ContextStack, so every instance on one thread shares the same contents, and a thread that never
 * wrote sees an empty set. A write never edits the installed stack in place: it builds a new
 * ContextStack from the current one, changes it, marks it frozen and sets it as the thread's
 * value. The enabled flag gates only the mutators; the read methods and clear ignore it.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ThreadLocalStringSet implements ValueAdapterMarker, BuilderAppendable {
    private static final long serialVersionUID = 5050501;
    public final static Object[] EMPTY_ARRAY = {};
    /**
     * Null until the thread's first successful write and again after clear; every reader treats
     * null as empty.
     */
    public static final ThreadLocal<ContextStack> threadLocalList = new ThreadLocal<ContextStack>();
    /**
     * Starts false, so add, addAll, remove, retainAll and removeAll each return false and change
     * nothing until it is set to true.
     */
    public boolean enabled;

    @Override
    public boolean isEmpty() {
        ContextStack context = threadLocalList.get();
        return context == null || context.isEmpty();
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        // An empty argument counts as contained even when the thread has no stack.
        if (collection.isEmpty()) {
            return true;
        }
        ContextStack context = threadLocalList.get();
        return context != null && context.containsAll(collection);
    }


    @Override
    public List<String> getEntries() {
        ContextStack stack = threadLocalList.get();
        if (stack == null) {
            return Collections.emptyList();
        }
        // Returns the installed stack's entries list itself; no copy is made here.
        return stack.entries;
    }

    @Override
    public void clear() {
        // Drops the thread's stack whatever enabled is; later reads behave as empty.
        threadLocalList.remove();
    }

    @Override
    public void appendTo(StringBuilder sb) {
        ContextStack stack = threadLocalList.get();
        if (stack != null) {
            // FormatUtils gets the first chance to format the stack; only when it reports false is
            // the stack's toString appended. With no stack, [] is appended.
            if (!FormatUtils.appendTo(sb, stack)) {
                sb.append(stack);
            }
        } else {
            sb.append("[]");
        }
    }

    /**
     * The starting point for writes: an empty stack when the thread has none, otherwise one built
     * from the current stack.
     */
    public ContextStack copyForWrite() {
        ContextStack context = threadLocalList.get();
        return context == null ? new ContextStack() : new ContextStack(context);
    }

    @Override
    public boolean addAll(Collection<? extends String> collection) {
        // An empty collection returns false and installs nothing.
        if (!enabled || collection.isEmpty()) {
            return false;
        }
        ContextStack copyForWrite = copyForWrite();
        copyForWrite.addAll(collection);
        copyForWrite.frozen = true;
        threadLocalList.set(copyForWrite);
        return true;
    }

    @Override
    public boolean add(String str) {
        if (!enabled) {
            return false;
        }
        ContextStack copyForWrite = copyForWrite();
        // Checked on the new stack before its entries list is appended to.
        copyForWrite.checkNotFrozen();
        copyForWrite.entries.add(str);
        // Every mutator marks its new stack frozen after changing it and before installing it.
        copyForWrite.frozen = true;
        threadLocalList.set(copyForWrite);
        return true;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        // Like removeAll and remove, it returns false and installs nothing when disabled, when the
        // argument is empty, or when the thread has no stack or an empty one.
        if (!enabled || collection.isEmpty()) {
            return false;
        }
        ContextStack context = threadLocalList.get();
        if (context == null || context.isEmpty()) {
            return false;
        }
        ContextStack contextStack = new ContextStack(context);
        boolean retainAll = contextStack.retainAll(collection);
        contextStack.frozen = true;
        threadLocalList.set(contextStack);
        // Returns what ContextStack.retainAll reports; the new stack is installed even when
        // nothing changed.
        return retainAll;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        if (!enabled || collection.isEmpty()) {
            return false;
        }
        ContextStack context = threadLocalList.get();
        if (context == null || context.isEmpty()) {
            return false;
        }
        ContextStack contextStack = new ContextStack(context);
        boolean removeAll = contextStack.removeAll(collection);
        contextStack.frozen = true;
        threadLocalList.set(contextStack);
        return removeAll;
    }


    @Override
    public boolean remove(Object obj) {
        if (!enabled) {
            return false;
        }
        ContextStack context = threadLocalList.get();
        if (context == null || context.isEmpty()) {
            return false;
        }
        ContextStack contextStack = new ContextStack(context);
        boolean remove = contextStack.remove(obj);
        contextStack.frozen = true;
        threadLocalList.set(contextStack);
        return remove;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Another ThreadLocalStringSet is equal only if it has the same enabled flag. It is then
        // compared, like any ValueAdapterMarker, through this thread's ContextStack.equals. With
        // no stack the result is false, even when the argument is empty.
        if (obj instanceof ThreadLocalStringSet) {
            ThreadLocalStringSet other = (ThreadLocalStringSet) obj;
            if (this.enabled != other.enabled) {
                return false;
            }
        }
        if (!(obj instanceof ValueAdapterMarker)) {
            return false;
        }
        ValueAdapterMarker valueAdapterMarker = (ValueAdapterMarker) obj;
        ContextStack context = threadLocalList.get();
        return context != null && context.equals(valueAdapterMarker);
    }

    @Override
    public int hashCode() {
        int hashCode;
        ContextStack contextStack = threadLocalList.get();
        if (contextStack == null) {
            hashCode = 0;
        } else {
            hashCode = contextStack.hashCode();
        }
        // 31 is added to the stack's hash, so a thread with no stack hashes to 31.
        return hashCode + 31;
    }


    @Override
    public boolean contains(Object obj) {
        ContextStack context = threadLocalList.get();
        return context != null && context.contains(obj);
    }


    @Override
    public int size() {
        ContextStack stack = threadLocalList.get();
        return stack == null ? 0 : stack.size();
    }

    @Override
    public Iterator<String> iterator() {
        ContextStack stack = threadLocalList.get();
        if (stack == null) {
            // With no stack, an empty iterator is returned and never null.
            return Collections.<String>emptyList().iterator();
        }
        return stack.iterator();
    }


    @Override
    public Object[] toArray() {
        ContextStack context = threadLocalList.get();
        // With no stack the result is EmptyArrays.EMPTY_OBJECTS; otherwise the stack fills an
        // array, starting from the zero-length EMPTY_ARRAY.
        return context == null ? EmptyArrays.EMPTY_OBJECTS : context.toArray(EMPTY_ARRAY);
    }

    @Override
    public <T> T[] toArray(T[] tArr) {
        ContextStack context = threadLocalList.get();
        if (context == null) {
            // With no stack the result has size zero, so null goes into slot 0 to mark the end, as
            // Collection.toArray(T[]) requires, and the caller's array is returned.
            if (tArr.length > 0) {
                tArr[0] = null;
            }
            return tArr;
        }
        return context.toArray(tArr);
    }

    @Override
    public String toString() {
        ContextStack contextStack = threadLocalList.get();
        return contextStack == null ? "[]" : contextStack.toString();
    }
}
