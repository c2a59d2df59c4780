package unnamed;

import android.content.Context;

public final class ContextProvider extends Lambda implements Function2 {
    public final Context $context;

    public ContextProvider(Context $context2) {
        super(2);
        this.$context = $context2;
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope $receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkParameterIsNotNull($receiver, "$this$single");
        Intrinsics.checkParameterIsNotNull(it, "");
        return this.$context;
    }
}
