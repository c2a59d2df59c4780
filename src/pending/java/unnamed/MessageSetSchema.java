/*
 * Reads, writes, sizes, compares and merges protobuf messages in MessageSet form, whose only
 * content is extensions plus unknown fields. Each entry travels as a group item: start tag 11,
 * type id under tag 16, payload under tag 26, end tag 12. mergeFromStream calls
 * parseMessageSetItem once per top-level field, while mergeFrom over a byte array decodes the same
 * layout directly with ArrayDecoders. hasExtensions is fixed at construction and lets size,
 * equality, hashing and merging skip extension work for types that cannot carry extensions.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public final class MessageSetSchema<T> implements ProtoSchema<T> {
    public final UnknownFieldSchema<?, ?> unknownFieldSchema;
    public final ExtensionSchema<?> extensionSchema;
    /**
     * Computed once from the default instance. isInitialized, writeTo and makeImmutable do not
     * consult it.
     */
    public final boolean hasExtensions;
    public final ProtoMessage messageDefaultInstance;

    /**
     * Parses one MessageSet item group: the type id arrives in field 2 (tag 16), the message bytes in
     * field 3 (tag 26) and the group ends with tag 12.
     */
    public final <UT, UB, ET extends FieldSet.FieldDescriptorLite<ET>> boolean parseMessageSetItem(ProtoReader reader,
            ExtensionRegistry registry, ExtensionSchema<ET> schema, FieldSet<ET> extensions,
            UnknownFieldSchema<UT, UB> unknownSchema, UB builder) throws IOException {
        // A tag other than 11 is an ordinary field. Its wire type is tag & 7 and its field number
        // is tag >>> 3, so tag 26 is field 3, length-delimited.
        int tag = reader.getTag();
        if (tag != 11) {
            if ((tag & 7) == 2) {
                Object extension = schema.findExtensionByNumber(registry, this.messageDefaultInstance, tag >>> 3);
                if (extension != null) {
                    schema.parseMessageSetItem(extension);
                    return true;
                }
                // A length-delimited field with no registered extension is kept as an unknown
                // field rather than dropped.
                return unknownSchema.mergeOneFieldFrom(builder, reader);
            }
            // Other wire types are skipped. A false result stops the loop in mergeFromStream.
            return reader.skipField();
        }
        int typeId = 0;
        Object extension = null;
        ByteString rawBytes = null;
        // An item may give its payload before its type id, so the bytes are held until the id is
        // known.
        while (reader.getFieldNumber() != Integer.MAX_VALUE) {
            int itemTag = reader.getTag();
            if (itemTag == 16) {
                typeId = reader.readUInt32();
                extension = schema.findExtensionByNumber(registry, this.messageDefaultInstance, typeId);
                continue;
            }
            if (itemTag == 26) {
                if (extension != null) {
                    schema.parseMessageSetItem(extension);
                    continue;
                }
                rawBytes = reader.readBytes();
                continue;
            }
            // A false result from skipField ends the scan, and the current tag must then be 12.
            if (!reader.skipField()) {
                break;
            }
        }
        // A missing or different end tag aborts the parse with invalidEndTag.
        if (reader.getTag() != 12) {
            throw InvalidProtocolBufferException.invalidEndTag();
        }
        // For example, tag 26 read before tag 16 leaves rawBytes set. If the later id resolves to
        // an extension, the bytes go to parseLengthPrefixedMessageSetItem. Otherwise they are
        // stored as an unknown length-delimited field numbered typeId.
        if (rawBytes != null) {
            if (extension != null) {
                schema.parseLengthPrefixedMessageSetItem(extension);
            } else {
                unknownSchema.addLengthDelimited(builder, typeId, rawBytes);
            }
        }
        return true;
    }

    public MessageSetSchema(UnknownFieldSchema<?, ?> unknownFieldSchema, ExtensionSchema<?> extensionSchema,
            ProtoMessage messageDefaultInstance) {
        this.unknownFieldSchema = unknownFieldSchema;
        this.hasExtensions = extensionSchema.hasExtensions(messageDefaultInstance);
        this.extensionSchema = extensionSchema;
        this.messageDefaultInstance = messageDefaultInstance;
    }

    @Override // unnamed.ProtoSchema
    public final int getSerializedSize(T message) {
        UnknownFieldSchema<?, ?> schema = this.unknownFieldSchema;
        // Unknown fields are measured in MessageSet layout. Then every extension entry is added,
        // from both the sorted array part and the overflow part of the field map.
        int size = ((UnknownFieldSchema) schema).getSerializedSizeAsMessageSet(schema.getFromMessage(message)) + 0;
        if (!this.hasExtensions) {
            return size;
        }
        FieldSet<?> extensions = this.extensionSchema.getExtensions(message);
        int extensionsSize = 0;
        for (int index = 0; index < extensions.fields.getNumArrayEntries(); index++) {
            Map.Entry<?, Object> entry = extensions.fields.getArrayEntryAt(index);
            extensionsSize += extensions.getMessageSetSerializedSize(entry);
        }
        for (Map.Entry<?, Object> entry : extensions.fields.getOverflowEntries()) {
            extensionsSize += extensions.getMessageSetSerializedSize(entry);
        }
        return size + extensionsSize;
    }

    @Override // unnamed.ProtoSchema
    public final boolean equals(T message, T other) {
        Object unknown = this.unknownFieldSchema.getFromMessage(message);
        Object otherUnknown = this.unknownFieldSchema.getFromMessage(other);
        // Unknown fields are compared first, and extensions only when this message type can have
        // them.
        if (!unknown.equals(otherUnknown)) {
            return false;
        }
        if (this.hasExtensions) {
            return this.extensionSchema.getExtensions(message).equals(this.extensionSchema.getExtensions(other));
        }
        return true;
    }

    @Override // unnamed.ProtoSchema
    public final T newInstance() {
        // Builds a new message from the default instance's builder with buildPartial, so
        // required-field checks are not applied.
        return (T) ((GeneratedMessage.MessageBuilder) this.messageDefaultInstance.asSnapshot()).buildPartial();
    }

    @Override // unnamed.ProtoSchema
    public final void mergeFromStream(T message, ProtoReader reader, ExtensionRegistry registry) throws IOException {
        UnknownFieldSchema<?, ?> schema = this.unknownFieldSchema;
        ExtensionSchema<?> extensionSchema = this.extensionSchema;
        Object builder = schema.getBuilderFromMessage(message);
        FieldSet<?> extensions = extensionSchema.getMutableExtensions(message);
        // The finally block writes the builder back even when parsing throws, so unknown fields
        // read before the error stay on the message.
        try {
            // Reading goes on until the reader's field number is Integer.MAX_VALUE or an item
            // parse returns false.
            while (reader.getFieldNumber() != Integer.MAX_VALUE
                    && parseMessageSetItem(reader, registry, (ExtensionSchema) extensionSchema, (FieldSet) extensions,
                            (UnknownFieldSchema) schema, builder)) {
            }
        } finally {
            ((UnknownFieldSchema) schema).setBuilderToMessage(message, builder);
        }
    }

    @Override // unnamed.ProtoSchema
    public final int hashCode(T message) {
        int hashCode = this.unknownFieldSchema.getFromMessage(message).hashCode();
        if (!this.hasExtensions) {
            return hashCode;
        }
        // For example, an unknown-field hash of 7 and an extension hash of 2 give 7 * 53 + 2 =
        // 373.
        return hashCode * 53 + this.extensionSchema.getExtensions(message).hashCode();
    }

    @Override // unnamed.ProtoSchema
    public final void makeImmutable(T message) {
        this.unknownFieldSchema.makeImmutable(message);
        this.extensionSchema.makeImmutable(message);
    }

    @Override // unnamed.ProtoSchema
    public final void mergeFrom(T message, byte[] data, int position, int limit, ArrayDecoders.Registers registers)
            throws IOException {
        GeneratedMessage generatedMessage = (GeneratedMessage) message;
        UnknownFieldSetLite unknownFields = generatedMessage.unknownFields;
        // The shared DEFAULT_INSTANCE is swapped for a fresh set before anything is stored, so
        // parsing never mutates the instance other messages share.
        if (unknownFields == UnknownFieldSetLite.DEFAULT_INSTANCE) {
            unknownFields = new UnknownFieldSetLite();
            generatedMessage.unknownFields = unknownFields;
        }
        ((GeneratedMessage.ExtendableMessage) message).ensureExtensionsAreMutable();
        GeneratedMessage.GeneratedExtension extension = null;
        while (position < limit) {
            // Each decoder returns the next position and leaves its value in registers: int1 for
            // varints, object1 for bytes.
            position = ArrayDecoders.decodeVarint32(data, position, registers);
            int tag = registers.int1;
            if (tag != 11) {
                if ((tag & 7) == 2) {
                    extension = (GeneratedMessage.GeneratedExtension) this.extensionSchema.findExtensionByNumber(
                            registers.extensionRegistry, this.messageDefaultInstance, tag >>> 3);
                    if (extension != null) {
                        Protobuf protobuf = Protobuf.INSTANCE;
                        throw null;
                    }
                    // Length-delimited fields with no extension are copied into unknownFields.
                    position = ArrayDecoders.decodeUnknownField(tag, data, position, limit, unknownFields, registers);
                    continue;
                }
                position = ArrayDecoders.skipField(tag, data, position, limit, registers);
                continue;
            }
            // Inside a group item, field 2 as a varint is the type id and field 3 length-delimited
            // is the payload. Any other field, or one of these with the wrong wire type, is
            // skipped until tag 12 closes the item.
            int typeId = 0;
            ByteString rawBytes = null;
            while (position < limit) {
                position = ArrayDecoders.decodeVarint32(data, position, registers);
                int itemTag = registers.int1;
                int fieldNumber = itemTag >>> 3;
                int wireType = itemTag & 7;
                if (fieldNumber != 2) {
                    if (fieldNumber == 3) {
                        if (extension != null) {
                            Protobuf protobuf = Protobuf.INSTANCE;
                            throw null;
                        }
                        if (wireType == 2) {
                            position = ArrayDecoders.decodeBytes(data, position, registers);
                            rawBytes = (ByteString) registers.object1;
                            continue;
                        }
                    }
                } else if (wireType == 0) {
                    position = ArrayDecoders.decodeVarint32(data, position, registers);
                    typeId = registers.int1;
                    extension = (GeneratedMessage.GeneratedExtension) this.extensionSchema.findExtensionByNumber(
                            registers.extensionRegistry, this.messageDefaultInstance, typeId);
                    continue;
                }
                if (itemTag == 12) {
                    break;
                }
                position = ArrayDecoders.skipField(itemTag, data, position, limit, registers);
            }
            if (rawBytes != null) {
                // The payload is stored as a length-delimited unknown field under the type id,
                // e.g. typeId 5 gives tag (5 << 3) | 2 = 42.
                unknownFields.storeField((typeId << 3) | 2, rawBytes);
            }
        }
        // Decoding must finish exactly at limit. Any other final position raises parseFailure.
        if (position != limit) {
            throw InvalidProtocolBufferException.parseFailure();
        }
    }

    @Override // unnamed.ProtoSchema
    public final void writeTo(T message, SortOrders sortOrders) throws IOException {
        // Extensions are written before unknown fields. Each must be message-typed, and a lazily
        // parsed value goes out as its raw ByteString without being parsed.
        Iterator iterator = this.extensionSchema.getExtensions(message).iterator();
        while (iterator.hasNext()) {
            Map.Entry next = (Map.Entry) iterator.next();
            FieldSet.FieldDescriptorLite descriptor = (FieldSet.FieldDescriptorLite) next.getKey();
            if (descriptor.getLiteJavaType() != FieldDefaultType.MESSAGE) {
                throw new IllegalStateException("Found invalid MessageSet item.");
            }
            descriptor.isRepeated();
            descriptor.isPacked();
            boolean lazy = next instanceof LazyField.LazyEntry;
            descriptor.getNumber();
            Object value = lazy ? ((LazyField) ((LazyField.LazyEntry) next).entry.getValue()).toByteString()
                    : next.getValue();
            ((ProtoWriter) sortOrders).writeObject(0, value);
        }
        UnknownFieldSchema<?, ?> schema = this.unknownFieldSchema;
        ((UnknownFieldSchema) schema).writeAsMessageSetTo(schema.getFromMessage(message), sortOrders);
    }

    @Override // unnamed.ProtoSchema
    public final void mergeFrom(T message, T other) {
        // The unknown fields of other are merged with those of message, and the result is set back
        // on message. Extensions follow only when hasExtensions is true.
        UnknownFieldSchema<?, ?> schema = this.unknownFieldSchema;
        Class<?> cls = SchemaUtil.GENERATED_MESSAGE_CLASS;
        ((UnknownFieldSchema) schema).setToMessage(message,
                ((UnknownFieldSchema) schema).merge(schema.getFromMessage(message), schema.getFromMessage(other)));
        if (this.hasExtensions) {
            SchemaUtil.mergeExtensions(this.extensionSchema, message, other);
        }
    }

    @Override // unnamed.ProtoSchema
    public final boolean isInitialized(T message) {
        // Only extensions are checked for initialization here, not unknown fields.
        return this.extensionSchema.getExtensions(message).isInitialized();
    }
}
