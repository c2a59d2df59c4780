/*
 * Caches one wire schema per message class and builds it on the first request from the class's
 * descriptor info. Under concurrent first requests, several threads may build a schema, but
 * putIfAbsent keeps the first one stored and every caller receives that instance. createSchema
 * first rejects classes that extend neither the lite base nor the full generated base. It then
 * picks a message-set schema for an active info, or else a reflective schema whose handlers follow
 * the lite or full runtime and the proto2 or proto3 syntax.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {

  public static final SchemaRegistry DEFAULT = new SchemaRegistry();

  public final DescriptorSchemaFactory schemaFactory;
  public final ConcurrentHashMap<Class<?>, WireSchema<?>> schemaCache =
      new ConcurrentHashMap<>();

  public SchemaRegistry() {
    schemaFactory = new DescriptorSchemaFactory();
  }

  public <T> WireSchema<T> schemaFor(Class<T> messageType) {
    Charset charset = ProtoUtils.UTF8;
    Objects.requireNonNull(messageType, "messageType");
    WireSchema<T> schema = (WireSchema<T>) schemaCache.get(messageType);
    if (schema == null) {
      schema = createSchema(messageType);
      WireSchema<T> previous =
          (WireSchema<T>) schemaCache.putIfAbsent(messageType, schema);
      if (previous != null) {
        return previous;
      }
    }
    return schema;
  }

  public <T> WireSchema<T> schemaForInstance(T m) {
    // Uses the runtime class, so an instance of a subclass gets that subclass's own schema. A null
    // argument throws NullPointerException from getClass.
    return schemaFor((Class<T>) m.getClass());
  }

  private <T> WireSchema<T> createSchema(Class<T> messageType) {
    Objects.requireNonNull(schemaFactory);
    // When GENERATED_MESSAGE_CLASS is null, non-lite classes pass this check without one.
    if (!LiteMessageBase.class.isAssignableFrom(messageType)) {
      Class<?> generatedMessageClass = SchemaSupport.GENERATED_MESSAGE_CLASS;
      if (generatedMessageClass != null && !generatedMessageClass.isAssignableFrom(messageType)) {
        throw new IllegalArgumentException(
            "Message classes must extend GeneratedMessage or GeneratedMessageLite");
      }
    }
    ServiceLink protoInfo = schemaFactory.infoSource.infoFor(messageType);
    // The message-set branch needs only an unknown-field handler, an extension handler and the
    // default instance.
    if (protoInfo.isActive()) {
      if (LiteMessageBase.class.isAssignableFrom(messageType)) {
        return new MessageSetWireSchema<>(
            SchemaSupport.LITE_UNKNOWN_FIELDS, ExtensionHandlers.LITE, protoInfo.getDefaultInstance());
      }
      ExtensionHandler fullExtensions = ExtensionHandlers.FULL;
      // The full extension handler can be null, so both full paths check it and fail with
      // IllegalStateException.
      if (fullExtensions == null) {
        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
      }
      return new MessageSetWireSchema<>(
          SchemaSupport.PROTO2_UNKNOWN_FIELDS, fullExtensions, protoInfo.getDefaultInstance());
    }
    // Choices by case: lite proto2 gets lite extensions and lite proto3 gets none. Full proto2
    // gets proto2 unknown fields and full extensions, while full proto3 gets proto3 unknown fields
    // and no extensions.
    boolean isLite = LiteMessageBase.class.isAssignableFrom(messageType);
    // Any syntax other than PROTO2 takes the proto3 choices below.
    boolean isProto2 = protoInfo.getSyntax() == SyntaxLevel.PROTO2;
    ExtensionHandler extensions = null;
    InstanceFactory instances;
    ListFieldHandler listFields;
    UnknownFieldHandler unknownFields;
    MapFieldHandler mapFields;
    if (isLite) {
      instances = InstanceFactories.LITE;
      listFields = ListFieldHandler.LITE;
      // Lite messages use the same unknown-field handler for either syntax.
      unknownFields = SchemaSupport.LITE_UNKNOWN_FIELDS;
      if (isProto2) {
        extensions = ExtensionHandlers.LITE;
      }
      mapFields = MapFieldHandlers.LITE;
    } else {
      instances = InstanceFactories.FULL;
      listFields = ListFieldHandler.FULL;
      if (isProto2) {
        unknownFields = SchemaSupport.PROTO2_UNKNOWN_FIELDS;
        extensions = ExtensionHandlers.FULL;
        if (extensions == null) {
          throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
        }
      } else {
        unknownFields = SchemaSupport.PROTO3_UNKNOWN_FIELDS;
      }
      mapFields = MapFieldHandlers.FULL;
    }
    return (WireSchema<T>) ReflectiveWireSchema.create(
        protoInfo, instances, listFields, unknownFields, extensions, mapFields);
  }
}
