/*
 * Builds a new instance of the given BeanBuilder class and fills it field by field from the
 * parser, returning it at a closing brace or at an ending f.Q() value. Keys may be double-quoted,
 * or single-quoted or unquoted when AllowSingleQuotes or AllowUnQuotedFieldNames is set, and each
 * must be followed by ':'. A key identical to yv0.c names a class and, unless that class is a Map,
 * hands the rest to that class's deserializer. R(parseContext) is called after each field and on
 * every exit.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Map;

public final class JsonObjectDeserializer implements pi1 {
    /**
     * Needs a no-argument constructor that newInstance can call; any failure becomes dw0 with a
     * fixed message.
     */
    public final Class<BeanBuilder> instanceClass;

    public JsonObjectDeserializer(Class<BeanBuilder> cls) {
        this.instanceClass = cls ;
    }

    @Override
    public final <T> T c(pw defaultJsonParser, Type type, Object obj) {
        final BeanBuilder instance ;
        try {
            instance = this.instanceClass.newInstance();
        } catch (Exception e) {
            throw new dw0("craete instance error");
        }
        int i = 0;
        // Any f.Q() value other than 12, the value d() also returns, skips the field loop and
        // takes this error path.
        if (defaultJsonParser.f.Q() != 12) {
            String str = MessageUtils.builder("syntax error, expect {, actual ").append(defaultJsonParser.f.g0()).toString();
            if (obj instanceof String) {
                str = TextConcat.concat(MessageUtils.concat(str, ", fieldName "), obj);
            }
            String concat = MessageUtils.builder(MessageUtils.concat(str, ", ")).append(defaultJsonParser.f.c()).toString();

            final zv0 jSONArray =  new zv0() ;
            defaultJsonParser.x(jSONArray, obj);
            // Example: when the new zv0 ends up with a single element that is an iw0, that element
            // is returned; any other size or element type throws the message built above.
            if (jSONArray.size() == 1) {
                final Object obj2 = jSONArray.get(0);
                if (obj2 instanceof iw0) {
                    return (T) obj2 ;
                }
            }

            throw new dw0(concat);
        }

        // Saved once so the finally block can pass it to R on every exit, including exceptions.
        final jm1 parseContext = defaultJsonParser.g;
        try {
            while (true) {
                defaultJsonParser.f.Z();
                char c = defaultJsonParser.f.W();
                if (defaultJsonParser.f.R(l80.AllowArbitraryCommas)) {
                    // Runs of commas before a key are skipped only when AllowArbitraryCommas is
                    // set.
                    while (c == ',') {
                        defaultJsonParser.f.next();
                        defaultJsonParser.f.Z();
                        c = defaultJsonParser.f.W();
                    }
                }

                final String str3;
                if (c == '\"') {
                    str3 = defaultJsonParser.f.x(defaultJsonParser.b, '\"');
                    defaultJsonParser.f.Z();
                    if (defaultJsonParser.f.W() != ':') {
                        throw new dw0("expect \':\' at " + defaultJsonParser.f.a());
                    }
                } else {
                    // A closing brace ends the loop; the code after it calls f.y(16) and returns
                    // the instance.
                    if (c == '}') {
                        defaultJsonParser.f.next();
                        defaultJsonParser.f.b0();
                        break;
                    } else if (c == '\'') {
                        if (defaultJsonParser.f.R(l80.AllowSingleQuotes)) {
                            str3 = defaultJsonParser.f.x(defaultJsonParser.b, '\'');
                            defaultJsonParser.f.Z();
                            if (defaultJsonParser.f.W() != ':') {
                                throw new dw0("expect \':\' at " + defaultJsonParser.f.a());
                            }
                        } else {
                            throw new dw0("syntax error");
                        }
                    } else if (defaultJsonParser.f.R(l80.AllowUnQuotedFieldNames)) {
                        str3 = defaultJsonParser.f.b(defaultJsonParser.b);
                        defaultJsonParser.f.Z();
                        char c2 = defaultJsonParser.f.W();
                        if (c2 != ':') {
                            throw new dw0("expect \':\' at " + defaultJsonParser.f.a() + ", actual " + c2);
                        }
                    } else {
                        throw new dw0("syntax error");
                    }
                }

                defaultJsonParser.f.next();
                defaultJsonParser.f.Z();
                defaultJsonParser.f.W();
                defaultJsonParser.f.b0();
                Object parseValue = null;
                // Compared by reference, so this matches only when f.x returned the very String
                // object yv0.c.
                if (str3 == yv0.c && !defaultJsonParser.f.R(l80.DisableSpecialKeyDetect)) {
                    final Class<Map> cls = Map.class;
                    final String scanSymbol = defaultJsonParser.f.x(defaultJsonParser.b, '\"');
                    final Class loadClass = defaultJsonParser.c.b(scanSymbol, null, defaultJsonParser.f.T());
                    // A non-Map class takes over: its deserializer parses the rest with k set to
                    // 2, and H runs only when a context exists and obj is not an Integer.
                    if (!cls.isAssignableFrom(loadClass)) {
                        final pi1 deserializer = defaultJsonParser.c.f(loadClass);
                        defaultJsonParser.f.y(16);
                        defaultJsonParser.k = 2;
                        if (parseContext != null && !(obj instanceof Integer)) {
                            defaultJsonParser.H();
                        }

                        return (T) deserializer.c(defaultJsonParser, loadClass, obj);
                    }

                    defaultJsonParser.f.y(16);
                    // For a Map class the key is consumed and parsing goes on to the next field
                    // unless f.Q() is 13, which ends the loop as a closing brace does.
                    if (defaultJsonParser.f.Q() == 13) {
                        break;
                    }
                } else {
                    defaultJsonParser.f.n();
                    // From the second field on, R is called before the value is read.
                    if (i != 0) {
                        defaultJsonParser.R(parseContext);
                    }

                    final Type type2 = instance.getType();
                    // Value 8 skips parsing, so parseValue stays null for this field.
                    if (defaultJsonParser.f.Q() == 8) {
                        defaultJsonParser.f.n();
                    } else {
                        parseValue = defaultJsonParser.A(type2, str3);
                    }

                    instance.apply();
                    defaultJsonParser.N(parseContext, parseValue, str3);
                    defaultJsonParser.R(parseContext);
                    final int token = defaultJsonParser.f.Q();
                    // Values 20 and 15 return at once; 13 is consumed before returning; any other
                    // value continues with the next key.
                    if (token == 20 || token == 15) {
                        return (T) instance;
                    }

                    if (token == 13) {
                        defaultJsonParser.f.n();
                        return (T) instance;
                    }
                }

                i++;
            }

            defaultJsonParser.f.y(16);
            return (T) instance;
        } finally {
            defaultJsonParser.R(parseContext);
        }
    }

    @Override
    public final int d() {
        // The same value that c requires from f.Q() before reading fields.
        return 12;
    }
}
