package unnamed;

import java.io.IOException;

/**
 * Reads numbers with a configurable number strategy.
 */
public final class NumberTypeAdapter extends TypeAdapter2 {
    /**
     * The default reads numbers lazily parsed; other strategies are passed in through the
     * constructor.
     */
    public static final NumberTypeAdapterFactory FACTORY =
            new NumberTypeAdapterFactory(new NumberTypeAdapter(NumberPolicy.LAZILY_PARSED_NUMBER));

    public final NumberReader numberStrategy;

    public NumberTypeAdapter(NumberReader numberStrategy) {
        this.numberStrategy = numberStrategy;
    }

    @Override
    public final Object read(JsonInput in) throws IOException {
        JsonTokenType jsonToken = in.peek();
        switch (jsonToken) {
            case NULL:
                in.nextNull();
                return null;
            case NUMBER:
            // Quoted numbers are accepted too; the strategy decides whether the string parses.
            // JSON null yields null, and any other token throws with the reader path.
            case STRING:
                return numberStrategy.readNumber(in);
            default:
                throw new ChainedException("Expecting number, got: " + jsonToken + "; at path " + in.getPath());
        }
    }

    @Override
    public final void write(JsonOutput out, Object value) throws IOException {
        // value must be a Number, otherwise this cast throws ClassCastException.
        out.value((Number) value);
    }
}
