package unnamed;

import com.fasterxml.jackson.databind.JavaType;

/**
 * A converter converts a source of type {@code S} to a target of type {@code T}.
 *
 * @param <S> the input type of the conversion
 * @param <T> the output type of the conversion
 */
public interface Converter<S, T> {

  /**
   * Converts to the target type {@code T}.
   *
   * @param value the value that needs converting
   * @return the converted object, of type {@code T}
   */
  T convert(S value);
  /**
   * Describe the input type S and output type T handled by this converter.
   */
  JavaType getInputType();
  JavaType getOutputType();

  /**
   * Base type for converters between untyped objects.
   */
  abstract class ConverterAdapter implements Converter<Object, Object> {}
}
