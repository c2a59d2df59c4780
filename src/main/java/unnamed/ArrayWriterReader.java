/*
 * Serializes and deserializes object arrays for fastjson through the shared INSTANCE. write emits
 * the elements as a JSON array, reusing the element writer while consecutive elements share a
 * class and writing references for objects already in the context. deserialze resolves the
 * component class and lets the parser fill a JSONArray. convertToArray then copies that list into
 * a typed array, rebuilding nested arrays and self-references.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerialContext;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.TypeUtils;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class ArrayWriterReader implements ObjectSerializer, ObjectDeserializer {
	public static final ArrayWriterReader INSTANCE = new ArrayWriterReader();

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public final void write(JSONSerializer jsonContext, Object object, Object fieldName, Type fieldType, int features) throws IOException {
		SerializeWriter writer = jsonContext.out;

		// The cast comes before the null check; casting null succeeds, so a null array still
		// reaches the writeNull branch.
		Object[] array = (Object[]) object;

		if (object == null) {
			writer.writeNull(SerializerFeature.WriteNullListAsEmpty);
			return;
		}

		int size = array.length;

		int endIndex = size - 1;
		if (endIndex == -1) {
			writer.write("[]");
			return;
		}

		SerialContext context = jsonContext.getContext();
		// The array becomes the current context so nested references resolve against it; the
		// finally block restores the previous context even when an element writer throws.
		jsonContext.setContext(context, object, fieldName, 0);

		try {
			writer.write('[');

			// Pretty output puts each element on its own indented line and looks up a writer for
			// each element.
			if (writer.isEnabled(SerializerFeature.PrettyFormat)) {
				jsonContext.incrementIndent();
				jsonContext.println();
				for (int i = 0; i < size; ++i) {
					if (i != 0) {
						writer.write(',');
						jsonContext.println();
					}

					jsonContext.writeWithFieldName(array[i], i);
				}
				jsonContext.decrementIdent();
				jsonContext.println();

				writer.write(']');

				return;
			}

			Class preClass = null;
			ObjectSerializer preWriter = null;
			// The loop stops before the last element so every element it writes can take a
			// trailing comma; the last one is written after the loop and closes the bracket.
			for (int i = 0; i < endIndex; i++) {
				Object element = array[i];
				if (element == null) {
					writer.write("null,");
					continue;
				}

				if (jsonContext.containsReference(element)) {
					jsonContext.writeReference(element);
				} else {
					Class clazz = element.getClass();

					ObjectSerializer objectWriter;
					// For [1, 2, 3, "a"] the Integer writer is looked up once at index 0 and
					// reused for indexes 1 and 2, while "a", as the last element, goes through
					// writeWithFieldName.
					if (clazz == preClass) {
						objectWriter = preWriter;
						objectWriter.write(jsonContext, element, i, null, 0);
					} else {
						preClass = clazz;
						objectWriter = jsonContext.getObjectWriter(clazz);

						objectWriter.write(jsonContext, element, i, null, 0);

						preWriter = objectWriter;
					}
				}

				writer.write(',');
			}

			Object element = array[endIndex];
			if (element == null) {
				writer.write("null]");
				return;
			}

			if (jsonContext.containsReference(element)) {
				jsonContext.writeReference(element);
			} else {
				jsonContext.writeWithFieldName(element, endIndex);
			}

			writer.write(']');
		} finally {
			jsonContext.setContext(context);
		}
	}

	@Override
	@SuppressWarnings({"unchecked"})
	public final <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
		JSONLexer lexer = parser.lexer;

		int token = lexer.token();
		// Token 8 is consumed and yields null.
		if (token == 8) {
			lexer.nextToken(16);
			return null;
		}

		// Tokens 4 and 26 are read as raw bytes; an empty result becomes null unless the target is
		// byte[] itself.
		if (token == 4 || token == 26) {
			byte[] bytes = lexer.bytesValue();
			lexer.nextToken(16);
			if (bytes.length == 0 && type != byte[].class) {
				return null;
			}
			return (T) bytes;
		}

		Class<?> componentClass;
		Type componentType;

		if (type instanceof GenericArrayType) {
			GenericArrayType clazz = (GenericArrayType) type;
			componentType = clazz.getGenericComponentType();

			// A T[] field is resolved against the parser context's parameterized type by matching
			// the variable name: for context Box<String> and field T[], T becomes String. A
			// missing match, or one that is not a plain Class, falls back to Object.
			if (componentType instanceof TypeVariable) {
				TypeVariable<?> tv = (TypeVariable<?>) componentType;
				Type objType = parser.getContext().type;

				if (objType instanceof ParameterizedType) {
					ParameterizedType objParamType = (ParameterizedType) objType;
					Type objRawType = objParamType.getRawType();
					Type actualType = null;

					if (objRawType instanceof Class) {
						Class<?> objRawClass = (Class<?>) objRawType;
						TypeVariable<?>[] typeVariables = objRawClass.getTypeParameters();

						for (int i = 0; i < typeVariables.length; ++i) {
							if (typeVariables[i].getName().equals(tv.getName())) {
								actualType = objParamType.getActualTypeArguments()[i];
							}
						}
					}

					if (actualType instanceof Class) {
						componentClass = (Class<?>) actualType;
					} else {
						componentClass = Object.class;
					}
				} else {
					// Without a parameterized context, the variable's first bound is used.
					Class<?> varClass = TypeUtils.getClass(tv.getBounds()[0]);
					componentClass = varClass;
				}
			} else {
				componentClass = TypeUtils.getClass(componentType);
			}
		} else {
			// Any other type is taken to be an array class, and its component type serves both for
			// parsing and for allocation.
			Class<?> clazz = (Class<?>) type;
			componentClass = clazz.getComponentType();
			componentType = componentClass;
		}
		JSONArray array = new JSONArray();
		parser.parseArray(componentType, array, fieldName);
		return convertToArray(parser, componentClass, array);
	}

	@SuppressWarnings({"unchecked"})
	public final <T> T convertToArray(DefaultJSONParser parser, Class<?> componentType, JSONArray array) {
		if (array == null) {
			return null;
		}

		int size = array.size();

		Object objArray = Array.newInstance(componentType, size);

		for (int i = 0; i < size; ++i) {
			Object item = array.get(i);

			// An element that is the parsed list itself marks a self-reference, so the new array
			// is stored into its own slot.
			if (item == array) {
				Array.set(objArray, i, objArray);
			} else if (componentType.isArray()) {
				if (!componentType.isInstance(item)) {
					item = convertToArray(parser, componentType, (JSONArray) item);
				}
				Array.set(objArray, i, item);
			} else {
				Object element = null;

				if (item instanceof JSONArray) {
					JSONArray inner = (JSONArray) item;
					int innerSize = inner.size();
					boolean refer = false;
					// Inner lists that point back at the outer list get the new array in those
					// slots, and such a list is stored as a plain Object[] instead of being cast.
					for (int j = 0; j < innerSize; ++j) {
						if (inner.get(j) == array) {
							inner.set(j, objArray);
							refer = true;
						}
					}
					if (refer) {
						element = inner.toArray();
					}
				}

				if (element == null) {
					element = TypeUtils.cast(item, componentType, parser.getConfig());
				}
				Array.set(objArray, i, element);
			}
		}

		// Links the parsed list to its typed array and component class.
		array.setRelatedArray(objArray);
		array.setComponentType(componentType);

		return (T) objArray;
	}

	@Override
	public final int getFastMatchToken() {
		return 14;
	}
}
