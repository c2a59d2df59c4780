/*
 * Jackson map type whose with-methods each return a MapType with one part replaced and the rest
 * copied, so an instance is never modified. withKeyType, withContentType and withStaticTyping
 * return this when nothing would change.
 */
package unnamed;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.MapLikeType;
import com.fasterxml.jackson.databind.type.TypeBindings;

public final class MapType extends MapLikeType {

    /**
     * Example: a HashMap type prints "[map type; class java.util.HashMap, ", then the key type, "
     * -> ", the value type and "]".
     */
    @Override
    public String toString() {
        StringBuilder builder = TextUtils2.newBuilder("[map type; class ");
        builder.append(_class.getName()).append(", ");
        builder.append(_keyType)
                .append(" -> ");
        return builder.append(_valueType)
                .append("]")
                .toString();
    }


    private static final long serialVersionUID = 1;

    public MapType(Class<?> mapType, TypeBindings bindings,
            JavaType superClass, JavaType[] superInts,
            JavaType keyT, JavaType valueT,
            Object valueHandler, Object typeHandler,
            boolean asStatic)
    {

        super(mapType, bindings, superClass, superInts,
                keyT, valueT, valueHandler, typeHandler, asStatic);
    }

    @Override
    public MapLikeType withKeyType(JavaType keyT)
    {
        // This is an identity check, so an equal but distinct key type still yields a new
        // instance.
        return (keyT == _keyType) ? this : new MapType(_class, _bindings,
                _superClass, _superInterfaces, keyT, _valueType, _valueHandler, _typeHandler, _asStatic);
    }

    @Override
    public MapLikeType withKeyValueHandler(Object h) {
        // Applies h to the key type through its withValueHandler. A new instance is always
        // built, even when nothing changes.
        return new MapType(_class, _bindings,
                _superClass, _superInterfaces, _keyType.withValueHandler(h), _valueType, _valueHandler, _typeHandler, _asStatic);
    }
    /**
     * The handler goes to the value type's own type handler, not to this map's type handler as in
     * withTypeHandler.
     */
    @Override
    public MapType withContentTypeHandler(Object h) {
        return new MapType(_class, _bindings,
                _superClass, _superInterfaces, _keyType, _valueType.withTypeHandler(h), _valueHandler, _typeHandler, _asStatic);
    }

    @Override
    public MapType withContentValueHandler(Object h)
    {
        return new MapType(_class, _bindings,
                _superClass, _superInterfaces, _keyType, _valueType.withValueHandler(h), _valueHandler, _typeHandler, _asStatic);
    }

    /**
     * Marks the key and value types static along with the map itself; an already static map is
     * returned unchanged.
     */
    @Override
    public MapType withStaticTyping() {
        if (_asStatic) {
            return this;
        }
        return new MapType(_class, _bindings,
                _superClass, _superInterfaces, _keyType.withStaticTyping(), _valueType.withStaticTyping(),
                _valueHandler, _typeHandler, true);
    }

    @Override
    public MapType withTypeHandler(Object h) {
        return new MapType(_class, _bindings,
                _superClass, _superInterfaces, _keyType, _valueType, _valueHandler, h, _asStatic);
    }

    /**
     * Sets this map's own value handler, whereas withContentValueHandler sets it on the value
     * type.
     */
    @Override
    public MapType withValueHandler(Object h) {
        return new MapType(_class, _bindings,
                _superClass, _superInterfaces, _keyType, _valueType, h, _typeHandler, _asStatic);
    }

    /**
     * Keeps the key type, value type and handlers but takes the new class, bindings and
     * supertypes.
     */
    @Override
    public JavaType refine(Class<?> superClass, TypeBindings bindings, JavaType superClass2, JavaType[] superInterfaces) {
        return new MapType(superClass, bindings,
                superClass2, superInterfaces, _keyType, _valueType, _valueHandler, _typeHandler, _asStatic);
    }

    @Override
    public JavaType withContentType(JavaType elemType)
    {
        // Follows the same identity rule as withKeyType.
        if (_valueType == elemType) {
            return this;
        }
        return new MapType(_class, _bindings,
                _superClass, _superInterfaces, _keyType, elemType, _valueHandler, _typeHandler, _asStatic);
    }

}
