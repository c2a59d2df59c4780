/*
 * Wraps a Class as a sortable map key. Keys order by class name but are equal only when they hold
 * the same Class reference. The hash is the name's hash, computed once in the constructor.
 */
package unnamed;

import java.io.Serializable;

public final class ClassKey implements Comparable<Object>, Serializable {
    private static final long serialVersionUID = 1;
    public Class<?> type = null;
    public String name = null;
    public int hash = 0;

    /**
     * The no-argument form leaves type and name null and hash zero.
     */
    public ClassKey() {
    }

    public ClassKey(Class<?> ct) {
        this.type = ct;
        String name = ct.getName();
        this.name = name;
        this.hash = name.hashCode();
    }

    @Override
    public final int compareTo(Object o) {
        ClassKey other = (ClassKey) o;
        return this.name.compareTo(other.name);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o.getClass() != ClassKey.class) {
            return false;
        }
        ClassKey other = (ClassKey) o;
        // Compares Class references rather than names, so two same-named classes from different
        // loaders are unequal even though they sort as equal.
        return other.type == this.type;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
