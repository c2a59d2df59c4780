/*
 * Jackson type-id resolver that writes class names relative to the base type's package and expands
 * them back when reading. The constructor splits the base class name at its last dot; idFromValue
 * strips that package from matching names but keeps the leading dot, and _typeFromId restores it
 * before the standard class-name lookup.
 */
package unnamed;

import com.fasterxml.jackson.databind.DatabindContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.jsontype.PolymorphicTypeValidator;
import com.fasterxml.jackson.databind.jsontype.impl.ClassNameIdResolver;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;

public final class RelativeClassNameResolver extends ClassNameIdResolver {
    public final String packageName;
    public final String packagePrefix;

    public RelativeClassNameResolver(JavaType descriptor, TypeFactory typeFactory, PolymorphicTypeValidator accessControlPolicy) {
        super(descriptor, typeFactory, accessControlPolicy);
        String name = descriptor.getRawClass().getName();
        // 46 is the char code of '.'.
        int lastDot = name.lastIndexOf(46);
        // A base class in the default package has no dot, so the prefix becomes "." and the
        // package name empty.
        if (lastDot < 0) {
            this.packagePrefix = ".";
            this.packageName = "";
            return;
        }
        this.packagePrefix = name.substring(0, lastDot + 1);
        this.packageName = name.substring(0, lastDot);
    }

    @Override // com.fasterxml.jackson.databind.jsontype.impl.ClassNameIdResolver
    public final String idFromValue(Object obj) {
        String name = obj.getClass().getName();
        // Classes inside the base package are written relative to it, keeping the leading '.'
        if (name.startsWith(this.packagePrefix)) {
            // For base com.a.Base and value com.a.b.C, the prefix is "com.a." (length 6), so
            // substring(5) gives the id ".b.C".
            return name.substring(this.packagePrefix.length() - 1);
        }
        return name;
    }

    @Override // com.fasterxml.jackson.databind.jsontype.impl.ClassNameIdResolver
    public final JavaType _typeFromId(String str, DatabindContext context) throws IOException {
        // Reverses idFromValue: ".b.C" with package "com.a" becomes "com.a.b.C"; with an empty
        // package the leading dot is dropped, giving "b.C".
        if (str.startsWith(".")) {
            int length = str.length();
            StringBuilder builder = new StringBuilder(this.packageName.length() + length);
            if (this.packageName.isEmpty()) {
                str = str.substring(1);
            } else {
                builder.append(this.packageName);
            }
            str = builder.append(str).toString();
        }
        return super._typeFromId(str, context);
    }
}
