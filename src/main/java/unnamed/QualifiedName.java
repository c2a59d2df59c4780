/*
 * Immutable name made of a local part and an optional namespace, with value equality over both and
 * a lazily built serialized form of the local part. The factory methods fold null and empty input
 * into the shared EMPTY instance and pass local names through InternPool, and readResolve keeps
 * that sharing after deserialization. The cache field is the only mutable state.
 */
package unnamed;

import com.fasterxml.jackson.databind.cfg.MapperConfig;
import java.io.Serializable;

public final class QualifiedName implements Serializable
{
    private static final long serialVersionUID = 1L;

    public final static QualifiedName EMPTY = new QualifiedName("", null);
    // distinct instance backed by a non-interned empty string
    public final static QualifiedName EMPTY_STRING_NAME = new QualifiedName(new String(""), null);

    public final String localPart;
    public final String namespaceUri;

    /**
     * Filled by the first getOrCreateCache call and returned unchanged by later ones.
     */
    public SerializedString cache;

    /**
     * Both branches build the same value from localPart, so mainClass does not affect the result.
     */
    public final CharByteCodec getOrCreateCache(MapperConfig<?> mainClass) {
        SerializedString tmp = cache;
        if (tmp == null) {
            if (mainClass == null) {
                tmp = new SerializedString(this.localPart);
            } else {
                final String varName = this.localPart;
                tmp = new SerializedString(varName);
            }
            cache = tmp;
        }
        return tmp;
    }

    /**
     * A null local part is stored as an empty string, so constructed instances never have a null
     * localPart; the namespace may stay null.
     */
    public QualifiedName(String local, String namespace)
    {
        localPart = (local == null) ? "" : local;
        namespaceUri = namespace;
    }

    /**
     * Creates an instance with an interned local name and no namespace.
     */
    public static QualifiedName of(String localName)
    {
        if (localName == null || localName.isEmpty()) {
            return EMPTY;
        }
        return new QualifiedName(InternPool.INSTANCE.intern(localName), null);
    }

    /**
     * Only a null namespace with an empty local part maps to EMPTY; an empty local part with a
     * namespace still gets its own instance.
     */
    public static QualifiedName ofNamespaced(String local, String namespace)
    {
        if (local == null) {
            local = "";
        }
        if (namespace == null && local.isEmpty()) {
            return EMPTY;
        }
        return new QualifiedName(InternPool.INSTANCE.intern(local), namespace);
    }

    public final boolean hasLocalPart() {
        return !localPart.isEmpty();
    }

    /**
     * Returns an instance whose local part is interned; this instance if it already is.
     */
    public final QualifiedName normalized() {
        if (localPart.isEmpty()) {
            return this;
        }
        String str = InternPool.INSTANCE.intern(localPart);
        // Reference comparison: when the pool returns this very string, no new instance is needed.
        if (str == localPart) {
            return this;
        }
        return new QualifiedName(str, namespaceUri);
    }

    public final boolean isTrivial() {
        return (namespaceUri == null) && localPart.isEmpty();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (o == null) return false;
        if (o.getClass() != QualifiedName.class) return false;
        QualifiedName other = (QualifiedName) o;

        if (localPart == null) {
            if (other.localPart != null)  return false;
        } else {
            if (!localPart.equals(other.localPart)) return false;
        }

        if (namespaceUri == null) {
            return (other.namespaceUri == null);
        }
        return namespaceUri.equals(other.namespaceUri);
    }

    /**
     * Unlike of, the new local part is not passed through InternPool; an equal local part returns
     * this.
     */
    public final QualifiedName withLocalPart(String localName)
    {
        if (localName == null) {
            localName = "";
        }
        if (localName.equals(localPart)) {
            return this;
        }
        return new QualifiedName(localName, namespaceUri);
    }

    /**
     * Agrees with equals because both use localPart and namespaceUri, and a null namespace adds
     * nothing to the hash.
     */
    @Override public final int hashCode()
    {
        if (namespaceUri == null) {
            return localPart.hashCode();
        }
        return namespaceUri.hashCode() ^ localPart.hashCode();
    }

    /**
     * Example: namespace "urn:x" with local part "id" prints as "{urn:x}id"; without a namespace
     * it prints just "id".
     */
    @Override public final String toString() {
        if (namespaceUri == null) {
            return localPart;
        }
        return TextUtils2.newBuilder("{").append(namespaceUri).append("}")
                .append(localPart).toString();
    }

    // Deserialized empty names resolve to the shared EMPTY instance
    public Object readResolve() {
        if (this.namespaceUri == null) {
            String ln = this.localPart;
            if (ln == null || "".equals(ln))
                return EMPTY;
        }
        return this;
    }

}
