package unnamed;

public final class SingleTypeAdapterFactory implements TypeAdapterFactory2 {

	public final Class alternateType;
	public final TypeAdapter2 adapter;

	public final Class exactType;

	public SingleTypeAdapterFactory(Class aExactType, Class aAlternateType, TypeAdapter2 aSingleClassTypeAdapter) {

		this.exactType = aExactType;
		this.alternateType = aAlternateType;
		this.adapter = aSingleClassTypeAdapter;
	}

	@Override
	public final <T> TypeAdapter2<T> create(Gson2 gson2, TypeToken2<T> typeToken) {
		Class<? super T> rawType = typeToken.rawType;
		// Matches the raw type by identity against either class. Subclasses and all other types
		// get null.
		return (rawType == exactType || rawType == alternateType) ? adapter : null;
	}

	@Override
	public final String toString() {

		StringBuilder sb = StringBuilderFactory.newBuilder("Factory[type=");
		BuilderAppender.append(exactType, sb, "+");
		BuilderAppender.append(alternateType, sb, ",adapter=");

		return sb.append(adapter).append("]").toString();
	}
}
