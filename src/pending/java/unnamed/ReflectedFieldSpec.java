package unnamed;

public class ReflectedFieldSpec extends FieldSpecBase {
    /**
     * Adds nothing; all four arguments pass unchanged to FieldSpecBase.
     */
    public ReflectedFieldSpec(int arity, Class<?> owner, String name, String signature) {
        super(arity, owner, name, signature);
    }
}
