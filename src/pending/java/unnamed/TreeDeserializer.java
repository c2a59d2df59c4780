/*
 * Builds tree nodes from a token stream. TreeDeserializer accepts any token: object and array
 * starts create an empty node that fillObjectNode then fills, and a field name goes to
 * readObjectFields. An end-object token yields an empty object, and every other token goes to
 * deserializeOther. ArrayDeserializer and ObjectDeserializer accept only their own container
 * tokens and can also fill a node the caller passes in. Nodes come from the valueFactory in the
 * context's config, and each fill or merge call gets a new Accumulator.
 */
package unnamed;

import java.io.IOException;

/**
 * Deserializer for tree nodes; picks the node to build from the current token.
 */
 @SuppressWarnings("serial")
  public final class TreeDeserializer extends BaseDeserializer
 {
   public static final TreeDeserializer instance = new TreeDeserializer();

   public TreeDeserializer() { super(TreeNode.class, null); }
   public TreeDeserializer(TreeDeserializer base,
      boolean allowBlanks, boolean allowScalars) {
     super(base, allowBlanks, allowScalars);
   }
   @Override
  public final Object getNullValue(DeserializationContext ctxt) throws MappingException {
    // A JSON null becomes the shared NullNode, whereas getEmptyValue returns plain null.
    return NullNode.instance;
  }
   @Override
  public final Object getEmptyValue(DeserializationContext ctxt) {
    return null;
  }
   @Override
  public final Boolean supportsUpdate(SerializerContext config) {
    return defaultValue;
  }
   @Override
  public final TypeAdapter3<?> withResolved(boolean allowBlankBlank,
      boolean allowScalars) {
    // Returns a copy carrying the new blank and scalar flags and leaves this instance as it is.
    return new TreeDeserializer(this, allowBlankBlank, allowScalars);
  }
   @Override
  public final Object deserialize(Declaration p, DeserializationContext ctxt)
      throws IOException, JsonParseException
  {
    Accumulator acc = new Accumulator();
    ValueFactory2 f = ctxt.config.valueFactory;
    ValueNode value;
     // Only cases 1 and 3 fall through to fillObjectNode below; every other case returns directly,
     // so value is always assigned when that call is reached.
     switch (p.currentTokenId()) {
    case 1: // start of an object
      value = new ObjectNode(f);
      break;
    case 2: // end of an object: empty object
      return new ObjectNode(f);
    case 3: // start of an array
      value = new ArrayNode(f);
      break;
    case 5: // field name
      return readObjectFields(p, ctxt, f, acc);
    default:
      return deserializeOther(p, ctxt);
    }
    fillObjectNode(p, ctxt, f, acc, value);
    return value;
  }
   /*
  /**********************************************************************
  /* Specific type implementations
  /**********************************************************************
   */
  public final static class ArrayDeserializer
    extends BaseDeserializer
  {
    private static final long serialVersionUID = 1L;
    public final static ArrayDeserializer instance = new ArrayDeserializer();
     public ArrayDeserializer() { super(ArrayNode.class, Boolean.TRUE); }
    public ArrayDeserializer(ArrayDeserializer base,
        boolean allowBlanks, boolean allowScalars) {
      super(base, allowBlanks, allowScalars);
    }
    @Override
    public final TypeAdapter3<?> withResolved(boolean allowBlankBlank,
        boolean allowScalars) {
      return new ArrayDeserializer(this, allowBlankBlank, allowScalars);
    }
     @Override
    public final Object deserialize(Declaration p, DeserializationContext ctxt)
      throws IOException, JsonParseException
    {
      // Only a start-array token is accepted. Unlike TreeDeserializer, a scalar or object token is
      // reported as wrong instead of being read.
      if (p.isStartArray()) {
        ValueFactory2 nodeF = ctxt.config.valueFactory;
        ArrayNode node = new ArrayNode(nodeF);
        fillObjectNode(p, ctxt, nodeF, new Accumulator(), node);
        return node;
      }
      // reportWrongToken always throws
      ctxt.reportWrongToken(ArrayNode.class, p);
      // Reached only if reportWrongToken returns, and then it throws NullPointerException. It also
      // gives the method an ending the compiler accepts.
      throw null;
    }
     @Override
    public final Object deserialize(Declaration p, DeserializationContext ctxt,
        Object intoValue)
      throws IOException, JsonParseException
    {
      // The cast runs before the token check, so a target that is not an ArrayNode fails with
      // ClassCastException even on a valid array.
      ArrayNode node = (ArrayNode) intoValue;
      if (p.isStartArray()) {
        ValueFactory2 nodeF = ctxt.config.valueFactory;
        // The caller's own node is filled and returned, and no new node is created.
        fillObjectNode(p, ctxt, nodeF, new Accumulator(), node);
        return node;
      }
      // reportWrongToken always throws
      ctxt.reportWrongToken(ArrayNode.class, p);
      throw null;
    }
  }
  public final static class ObjectDeserializer
    extends BaseDeserializer
  {
    private static final long serialVersionUID = 1L;
    public final static ObjectDeserializer instance = new ObjectDeserializer();
     public ObjectDeserializer() {
      super(ObjectNode.class, Boolean.TRUE);
    }
    public ObjectDeserializer(ObjectDeserializer base,
        boolean allowBlanks, boolean allowScalars) {
      super(base, allowBlanks, allowScalars);
    }
     @Override
    public final Object deserialize(Declaration p, DeserializationContext ctxt,
        Object intoValue)
      throws IOException, JsonParseException
    {
      ObjectNode node = (ObjectNode) intoValue;
      // A field-name token is accepted as well as an object start, so a merge can begin at a field
      // name.
      if (p.isStartObject() || p.hasToken(JsonToken2.FIELD_NAME)) {
        return (ObjectNode) mergeObject(p, ctxt, node, new Accumulator());
      }
      // reportWrongToken always throws
      ctxt.reportWrongToken(ObjectNode.class, p);
      throw null;
    }
     @Override
    public final Object deserialize(Declaration p, DeserializationContext ctxt)
      throws IOException, JsonParseException
    {
      ValueFactory2 f = ctxt.config.valueFactory;
      ObjectNode node;
      // Three tokens are accepted. A start object makes a new node and fills it. A field name
      // returns the result of readObjectFields directly. An end object yields an empty node
      // without reading further.
      if (p.isStartObject()) {
        node = new ObjectNode(f);
        fillObjectNode(p, ctxt, f, new Accumulator(), node);
      } else if (p.hasToken(JsonToken2.FIELD_NAME)) {
        return readObjectFields(p, ctxt, f, new Accumulator());
       } else if (p.hasToken(JsonToken2.END_OBJECT)) { // empty object
        node = new ObjectNode(f);
      } else {
        // reportWrongToken always throws
        ctxt.reportWrongToken(ObjectNode.class, p);
        throw null;
      }
      return node;
    }
     @Override
    public final TypeAdapter3<?> withResolved(boolean allowBlankBlank,
        boolean allowScalars) {
      return new ObjectDeserializer(this, allowBlankBlank, allowScalars);
    }
   }
 }
