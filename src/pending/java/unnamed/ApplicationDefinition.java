package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Supplies the given Context as the Application for a single definition.
 */
public final class ApplicationDefinition extends LambdaBase implements TwoArgFunction {
    public final Context $context;
    public ApplicationDefinition(Context $context) {
        super(2);
        this.$context = $context;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both arguments are checked for null but are otherwise unused.
        NullChecks.checkParameterIsNotNull(((DefinitionScope)p1), "$this$single");
        NullChecks.checkParameterIsNotNull(((DefinitionParams)p2), "it");
        // Throws ClassCastException unless the Context is itself an Application.
        return ((Application)this.$context);
    }
}
