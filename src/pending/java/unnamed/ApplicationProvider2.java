package unnamed;

import android.app.Application;

public final class ApplicationProvider2 extends Lambda implements Function0 {
    public final KoinComponent $this_inject;

    @Override
    public final Object create() {
        
        KoinComponent koinComponent = this.$this_inject;
        if (koinComponent instanceof ScopeHolder) {

            Scope scope = ((ScopeHolder) koinComponent).getScope();
            ClassReference kotlinClass = ClassRefs.kotlinClass(Application.class);

            return scope.get(kotlinClass, null, null);
        }
        
        Scope scope = koinComponent.getKoin().scopeRegistry.rootScope;
        ClassReference kotlinClass = ClassRefs.kotlinClass(Application.class);
        
        return scope.get(kotlinClass, null, null);
    }

    public ApplicationProvider2(KoinComponent koinComponent) {
    	
        super(0);
        this.$this_inject = koinComponent;
    }
}
