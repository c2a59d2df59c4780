/*
 * MappingSource with the same input and output type, built from a Source2.
 */
package unnamed;

public final class ConvertingSerializer<T>
        extends MappingSource<T, T> {
    public ConvertingSerializer(Source2 converter2) {
        super(converter2);
    }
}
