package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

public class ReflectedFieldSpec extends FunctionReferenceImpl {
    /**
     * Adds nothing; all four arguments pass unchanged to FunctionReferenceImpl, with no flags.
     */
    public ReflectedFieldSpec(int arity, Class<?> owner, String name, String signature) {
        super(arity, owner, name, signature, 0);
    }
}
