/*
 * Runtime checks that an object is a Kotlin function of a given arity. checkFunctionType lets null
 * through. Otherwise it asks isFunctionOfArity, and on a mismatch throwClassCast throws a
 * ClassCastException naming the object's class and the target FunctionN type.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Function;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function9;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function13;
import kotlin.jvm.functions.Function14;
import kotlin.jvm.functions.Function15;
import kotlin.jvm.functions.Function16;
import kotlin.jvm.functions.Function17;
import kotlin.jvm.functions.Function18;
import kotlin.jvm.functions.Function19;
import kotlin.jvm.functions.Function20;
import kotlin.jvm.functions.Function21;
import kotlin.jvm.functions.Function22;
import kotlin.jvm.internal.FunctionBase;

public final class FunctionTypeChecks {
    /**
     * The message reads "<class> cannot be cast to <type>", with "null" for a null object. This
     * class's name goes to KotlinIntrinsics.trimStackTrace before the exception is thrown.
     */
    public static void throwClassCast(Object p, String to) {
        String inf = ProviderUtils.concatThree((p == null ? "null" : p.getClass().getName()), " cannot be cast to ", to);
        ClassCastException exc = new ClassCastException(inf);
        KotlinIntrinsics.trimStackTrace(exc, FunctionTypeChecks.class.getName());
        throw exc;
    }

    public static Object checkFunctionType(Object p, int arity) {
        if (p != null && !isFunctionOfArity(p, arity)) {
            throwClassCast(p, "kotlin.jvm.functions.Function" + arity);
        }
        return p;
    }

    /**
     * A FunctionBase reports its own arity. Otherwise the first interface in the chain that the
     * object implements gives the arity, tested from 0 upward, and a Function matching none of
     * them gets -1. Objects that are not a Function, including null, give false. For example, a
     * Function2 tested with arity 2 gives true.
     */
    public static boolean isFunctionOfArity(Object p, int arity) {
        if ((p instanceof Function)) {

            return arity == (p instanceof FunctionBase ? ((FunctionBase) p).getArity() : p instanceof Function0 ?
                    0 : p instanceof Transformer ? 1 : p instanceof Function2 ? 2 : p instanceof Function3 ?
                            3 : p instanceof Function4 ? 4 : p instanceof Function5 ? 5 : p instanceof SixArgFunction
                    ? 6 : p instanceof SevenArgFunction ? 7 : p instanceof Function8 ? 8 : p instanceof Function9 ? 9
                    : p instanceof Function10 ? 10 : p instanceof ParamFunction11 ? 11 : p instanceof Function12 ?
                    12 : p instanceof Function13 ? 13 : p instanceof Function14 ? 14 : p instanceof Function15 ? 15 :
                    p instanceof Function16 ? 16 : p instanceof Function17 ? 17 : p instanceof Function18 ? 18 :
                    p instanceof Function19 ? 19 : p instanceof Function20 ? 20 : p instanceof Function21 ? 21 :
                    p instanceof Function22 ? 22 : -1);
        }
        return false;
    }
}
