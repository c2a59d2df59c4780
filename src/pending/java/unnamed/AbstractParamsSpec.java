package unnamed;

public abstract class AbstractParamsSpec extends IntrospectorBase {

    /**
     * Kept fixed so that serialized instances stay compatible across builds.
     */
    private static final long serialVersionUID = 1;

    /**
     * Takes its settings from the source element.
     */
    public AbstractParamsSpec(AbstractNamedElement source) {

        super(source.getSettings());
    }

    public AbstractParamsSpec(DefaultSettings parametricSource) {

        super(parametricSource);
    }

    public AbstractParamsSpec(AbstractParamsSpec other) {

        super(other);
    }
}
