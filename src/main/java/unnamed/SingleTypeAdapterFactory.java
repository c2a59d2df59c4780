/*
 * Gson factory that returns one fixed adapter for exactly two raw classes, and null for every
 * other type.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class SingleTypeAdapterFactory implements TypeAdapterFactory {

	public final Class alternateType;
	public final TypeAdapter adapter;

	public final Class exactType;

	public SingleTypeAdapterFactory(Class aExactType, Class aAlternateType, TypeAdapter aSingleClassTypeAdapter) {

		this.exactType = aExactType;
		this.alternateType = aAlternateType;
		this.adapter = aSingleClassTypeAdapter;
	}

	@Override
	public final <T> TypeAdapter<T> create(Gson gson2, TypeToken<T> typeToken) {
		Class<? super T> rawType = typeToken.getRawType();
		// Raw types are compared by identity, so subclasses of either class get null and Gson
		// moves on to its next factory.
		return (rawType == exactType || rawType == alternateType) ? adapter : null;
	}

	@Override
	public final String toString() {

		// Produces a label of the form Factory[type=A+B,adapter=...] with both class names.
		StringBuilder sb = StringBuilderUtil.newBuilder("Factory[type=");
		sb.append(exactType.getName()).append("+");
		sb.append(alternateType.getName()).append(",adapter=");

		return sb.append(adapter).append("]").toString();
	}
}
