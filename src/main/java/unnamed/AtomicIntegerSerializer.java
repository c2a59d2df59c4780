/*
 * Writes an AtomicInteger to JSON as a bare number, using the value read once through get().
 */
package unnamed;
import com.fasterxml.jackson.databind.ser.std.StdScalarSerializer;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

public final class AtomicIntegerSerializer extends StdScalarSerializer {
   public AtomicIntegerSerializer() {
      super(AtomicInteger.class, false);
   }

   @Override
   public final void serialize(Object v, JsonGenerator jsonGenerator, SerializerProvider provider) throws IOException {
      // The unchecked cast means any value that is not an AtomicInteger fails with
      // ClassCastException.
      jsonGenerator.writeNumber(((AtomicInteger) v).get());
   }
}
