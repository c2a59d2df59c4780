package unnamed;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicIntegerSerializer extends ScalarSerializerBase {
   public AtomicIntegerSerializer() {
      super(AtomicInteger.class, false);
   }

   @Override
   public final void serialize(Object v, JsonGenerator jsonGenerator, JsonWriter2 provider) throws IOException {
      // Writes the value as read now; later changes to the AtomicInteger are not reflected.
      jsonGenerator.writeNumber(((AtomicInteger) v).get());
   }
}
