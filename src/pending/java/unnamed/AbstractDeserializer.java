package unnamed;

import java.lang.reflect.Type;

public abstract class AbstractDeserializer implements pi1 {
    public abstract <T> T deserializeField(pw defaultJsonParser, Type type, Object obj, String str, int i);

    /**
     * Delegates with a null name and 0, so subclasses implement only deserializeField.
     */
    @Override
    public <T> T c(pw parser, Type type, Object fieldName) {
        return (T) deserializeField(parser, type, fieldName, null, 0);
    }
}
