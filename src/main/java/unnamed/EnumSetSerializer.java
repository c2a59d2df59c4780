/*
 * Writes an EnumSet as a JSON array of its constants, or as one bare constant when single-element
 * unwrapping applies. The constants are written through the configured element serializer. When
 * none is configured, one is found through the provider.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

import java.io.IOException;
import java.util.EnumSet;

 public final class EnumSetSerializer
  extends ContainerSerializer
 {
   public EnumSetSerializer(JavaType elemType)
  { super(EnumSet.class, elemType, true, null, null); }
  public EnumSetSerializer(EnumSetSerializer src,
    BeanProperty property, TypeSerializer vts, JsonSerializer<?> valueSerializer, Boolean unwrapSingle)
  { super(src, property, vts, valueSerializer, unwrapSingle); }
   public final void serializeContents(EnumSet<? extends Enum<?>> value, JsonGenerator g, SerializerProvider prov)
    throws IOException
  {
    // If no element serializer is configured, the first lookup stays in this local and is reused
    // for the later elements. Every constant of one EnumSet has the same declaring enum class.
    JsonSerializer<Object> enumSer = this.valueDeserializer;
    for (Enum<?> en : value) {
      if (enumSer == null) {
        enumSer = prov.findValueSerializer(en.getDeclaringClass(), property);
      }
      enumSer.serialize(en, g, prov);
    }
  }
   @Override
  public final boolean isEmpty(SerializerProvider prov, Object value) {
    return ((EnumSet) value).isEmpty();
  }
   @Override
  public final void serialize(Object value, JsonGenerator g, SerializerProvider prov)
   throws IOException
  {
    EnumSet set = (EnumSet) value;
    // A one-element set is written bare in two cases: the override is TRUE, or the override is
    // absent and the provider enables WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED. An explicit FALSE keeps
    // the array. An empty set has size 0 and becomes [].
    if (set.size() == 1 &&
        ((unwrapSingleOverride == null
            && prov.isEnabled(SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED))
            || (unwrapSingleOverride == Boolean.TRUE))
        ) {
      serializeContents(set, g, prov);
      return;
    }
    g.writeStartArray(set);
    serializeContents(set, g, prov);
    g.writeEndArray();
  }
  /**
   * Ignores the given type serializer and returns this instance unchanged.
   */
  public final JsonSerializer<?> createContextual(
      TypeSerializer vts) {
    return this;
  }
   @Override
  public final void serializeContents(Object value, JsonGenerator g, SerializerProvider prov)
    throws IOException
  {
    // Bridges the untyped contract to the EnumSet overload. A value that is not an EnumSet throws
    // ClassCastException.
    serializeContents((EnumSet) value, g, prov);
  }
   @Override
  public final ContainerSerializer withResolved(BeanProperty property,
      TypeSerializer vts, JsonSerializer valueSer, Boolean unwrapSingle) {
      // Returns a new serializer carrying the resolved settings and leaves this instance as it is.
      return new EnumSetSerializer(this, property, vts, valueSer, unwrapSingle);
  }
 }
