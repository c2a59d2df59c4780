/*
 * Declares, for a field descriptor type T, the operations over message extension fields: getting
 * an extension set in plain or mutable form, checking for extensions, parsing extension fields and
 * values, making them immutable, and writing extensions as plain entries or in message-set form.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public abstract class ExtensionSchema<T extends ExtensionFieldSet.FieldDescriptor<T>> {
    public abstract void putEntry(Map.Entry entry);

    public abstract Object parseExtensionField(ExtensionRegistry extensionRegistry, ProtoMessage message, int number);

    public abstract ExtensionFieldSet<T> getExtensions(Object obj);

    public abstract ExtensionFieldSet<T> getMutableExtensions(Object obj);

    public abstract boolean hasExtensions(ProtoMessage message);

    public abstract void makeImmutable(Object obj);

    public abstract Object parseFieldValue(Object obj) throws IOException;

    public abstract void writeExtensions(Object obj) throws IOException;

    public abstract void writeMessageSetExtensions(Object obj) throws IOException;

    public abstract void writeExtensionEntry(Map.Entry entry) throws IOException;
}
