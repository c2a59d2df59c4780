/*
 * Type adapter factory for Collection types. create finds the element type, gets the element
 * adapter from gson and a constructor for the collection type, and returns a CollectionTypeAdapter
 * that reads and writes the collection element by element. Types that are not collections get
 * null.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

public final class CollectionTypeAdapterFactory implements TypeAdapterFactory {

    public final ConstructorConstructor constructorConstructor;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Type mType = typeToken.b;

        Class<? super T> rawType = typeToken.a_4;
        // Only raw types assignable to Collection are handled; any other type, such as String,
        // returns null.
        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }
        //获取第一个参数类型
        Type collectionType = unnamed.a.g(mType, rawType, Collection.class);
        Type elementType;
        // When the result of a.g is parameterized, its first type argument is the element type,
        // e.g. String for Collection<String>; a raw result falls back to Object.
        if (collectionType instanceof ParameterizedType) {
            elementType = ((ParameterizedType) collectionType).getActualTypeArguments()[0];
        } else {
            elementType = Object.class;
        }
        //获取泛型类型适配器
        TypeAdapter elementTypeAdapter = gson.getAdapter(new TypeToken<>(elementType));
        // 获取构造器
        ObjectConstructor constructor = this.constructorConstructor.get(typeToken);


        // The constructor is looked up for the whole typeToken, while the element adapter comes
        // from gson for elementType alone.
        return new CollectionTypeAdapter<>(gson, elementType, elementTypeAdapter, constructor);
    }


    public static final class CollectionTypeAdapter<E> extends TypeAdapter<Collection<E>> {
        public final TypeAdapterRuntimeTypeWrapper<E> elementAdapter;

        public final ObjectConstructor<? extends Collection<E>> collectionConstructor;

        public CollectionTypeAdapter(Gson gson,
                                     Type elementType,
                                     TypeAdapter<E> elementTypeAdapter,
                                     ObjectConstructor<? extends Collection<E>> collectionConstructor) {
            // Wraps the element adapter together with the declared element type, and is used for
            // both reading and writing.
            elementAdapter = new TypeAdapterRuntimeTypeWrapper<>(
                    gson,
                    elementTypeAdapter,
                    elementType
            );
            this.collectionConstructor = collectionConstructor;
        }

        @Override
        public final Collection<E> read(JsonReader jsonInput) throws IOException {
            Collection<E> collection;
            // When Q() yields d11.NULL, G() is called and read returns null rather than an empty
            // collection.
            if (jsonInput.Q() == d11.NULL) {
                jsonInput.G();
                collection = null;
            } else {
                // Each call builds a new collection and adds elements in the order read, with a()
                // before and g() after a loop that runs while r() is true.
                collection = collectionConstructor.construct();
                jsonInput.a();
                while (jsonInput.r()) {
                    E instance = elementAdapter.read(jsonInput);
                    collection.add(instance);
                }
                jsonInput.g();
            }
            return collection;
        }

        @Override
        public final void write(JsonWriter jsonOutput, Collection<E> collection) throws IOException {
            // A null collection is written with n(); otherwise b() and g() bracket one write per
            // element, in iteration order.
            if (collection == null) {
                jsonOutput.n();
            } else {
                jsonOutput.b();
                for (E element : collection) {
                    elementAdapter.write(jsonOutput, element);
                }
                jsonOutput.g();
            }
        }
    }
}
