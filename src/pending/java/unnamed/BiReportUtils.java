/*
 * Collects unrelated static helpers: reporting account events through a shared BiReporter,
 * resolving a Koin scope for an Android component, hex and byte conversion, reading Cursor columns
 * by name, and recording the application context once in the static appContext. reportEvent stores
 * the caller's context in the ContextHolder singleton before reporting. As a ValueFactory, an
 * instance supplies empty LinkedHashSets.
 */
package unnamed;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import kotlin.text.StringsKt;

import org.koin.core.component.KoinScopeComponent;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Locale;

public class BiReportUtils implements ValueFactory {
    public static volatile BiConfig cachedInstance;
    public static Context appContext;

    public static void reportEvent(Context context, Bundle bundle, int i, int i2, String str, String str2, String str3, String str4) {
        SecurityUtils.logIfEnabled("BiReportUtils", "report eventId:" + i, true);
        ContextHolder contextHolder = ContextHolder.getInstance();
        // The context is held weakly in the shared holder, so storing it does not keep the
        // caller's Context from being collected.
        contextHolder.contextRef = new WeakReference<>(context);
        if (bundle != null) {
            SecurityUtils.logIfEnabled("BiReportUtils", "needAuthInfo start.", true);
            // For this one event id, the bundle's needAuth flag, false when absent, is appended to
            // the message string.
            if (i == 907114505) {
                boolean z = bundle.getBoolean("needAuth", false);
                SecurityUtils.logIfEnabled("BiReportUtils", "isNeedAuth:" + z, true);
                str = str + ",needAuth:" + z;
            }
        }
        try {
            // Lets the ClassNotFoundException handler below compile
            if (false) {
                throw (ClassNotFoundException) null;
            }
            BiReporter biReporter;
            // BiReporter is created lazily under its class lock, so concurrent callers share one
            // instance.
            synchronized (BiReporter.class) {
                if (BiReporter.instance == null) {
                    BiReporter.instance = new BiReporter();
                }
                biReporter = BiReporter.instance;
            }
            String str5;
            // Each event id maps to a fixed operation name; ids with no name, including 907114521,
            // return without reporting. Id 907114505 is named getAccountsByType only when str2
            // differs from the listed string; when it matches, the id falls through the chain and
            // also returns.
            if (907114505 != i || TextUtils.equals(str2, "com.hihonor.iconnect")) {
                if (907114517 == i) {
                    str5 = "checkPasswordByUserId";
                } else if (907114522 == i) {
                    str5 = "getSignInIntent";
                } else if (907114521 != i) {
                    if (907114520 == i) {
                        str5 = "logout";
                    } else if (907114519 == i) {
                        str5 = "cancelAuthorization";
                    } else if (907114523 == i) {
                        str5 = "loginSystemAccount";
                    } else if (907114524 == i) {
                        str5 = "getAuthInfo";
                    } else if (907114525 != i) {
                        return;
                    } else {
                        str5 = "login";
                    }
                } else {
                    return;
                }
            } else {
                str5 = "getAccountsByType";
            }
            biReporter.report(i, i2, str, str2, str3, str5, str4);
        } catch (ClassNotFoundException e) {
            SecurityUtils.logError("BiReportUtils", TextUtils2.newBuilder("ClassNotFoundException:").append(e.getMessage()).toString());
        }
    }

    public static final Scope resolveScope(ComponentCallbacks componentCallbacks) {
        ScopeRegistry scopeRegistry;
        KotlinIntrinsics.checkParameterIsNotNull(componentCallbacks, "<this>");
        // Checks run in order: a Supplier3 gives its own scope, then a KoinScopeComponent's scope,
        // then the root scope of a KoinComponent's Koin, and otherwise the global Koin held in
        // BetaMath.coefficientsTable.
        if (componentCallbacks instanceof Supplier3) {
            return ((Supplier3) componentCallbacks).get();
        }
        if (componentCallbacks instanceof KoinScopeComponent) {
            return ((KoinScopeComponent) componentCallbacks).getScope();
        }
        if (componentCallbacks instanceof KoinComponent) {
            Koin koin = ((KoinComponent) componentCallbacks).getKoin();
            scopeRegistry = koin.scopeRegistry;
        } else {
            Koin koin2 = BetaMath.coefficientsTable;
            // Without a started global Koin there is no scope to return, so this throws
            // IllegalStateException.
            if (koin2 == null) {
                throw new IllegalStateException("KoinApplication has not been started".toString());
            }
            scopeRegistry = koin2.scopeRegistry;
        }
        return scopeRegistry.rootScope;
    }

    public static byte[] hexToBytes(String str) {
        if (TextUtils.isEmpty(str)) {
            return new byte[0];
        }
        String upperCase = str.toUpperCase(Locale.ENGLISH);
        // Two characters make one byte and a trailing odd character is ignored, e.g. "7fA" gives
        // one byte.
        byte[] bArr = new byte[(upperCase.length() / 2)];
        try {
            byte[] bytes = upperCase.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < bArr.length; i++) {
                int i2 = i * 2;
                // Each character is decoded as a hex digit; the first is shifted into the high
                // nibble and XORed with the second, e.g. "7F" gives 0x70 ^ 0x0F = 0x7F.
                bArr[i] = (byte) (((byte) (Byte.decode("0x" + new String(new byte[]{bytes[i2]}, StandardCharsets.UTF_8)).byteValue() << 4)) ^ Byte.decode("0x" + new String(new byte[]{bytes[i2 + 1]}, StandardCharsets.UTF_8)).byteValue());
            }
        } catch (NumberFormatException e) {
            Log.e("HexUtils", TextUtils2.newBuilder("hex string 2 byte array exception : ").append(e.getMessage()).toString());
        }
        return bArr;
    }

    public static final void addSuppressedException(Throwable th, Throwable th2) {
        KotlinIntrinsics.checkParameterIsNotNull(th, "<this>");
        KotlinIntrinsics.checkParameterIsNotNull(th2, "exception");
        // Throwable.addSuppressed rejects self-suppression, so the same object is skipped.
        if (th != th2) {
            SuppressedExceptions.INSTANCE.addSuppressed(th, th2);
        }
    }

    public static void appendObjectIdentity(Object obj, StringBuilder sb) {
        String str;
        if (obj == null) {
            str = "null";
        } else {
            String simpleName = obj.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so the part after the last '.' of the
            // full name is used, e.g. "a.b.Foo$1" gives "Foo$1".
            if (simpleName.length() <= 0) {
                simpleName = obj.getClass().getName();
                int lastIndexOf = simpleName.lastIndexOf(46);
                if (lastIndexOf > 0) {
                    simpleName = simpleName.substring(lastIndexOf + 1);
                }
            }
            sb.append(simpleName);
            sb.append('{');
            str = Integer.toHexString(System.identityHashCode(obj));
        }
        sb.append(str);
    }

    public static String bytesToHex(byte[] bArr) {
        if (bArr.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i : bArr) {
            // Masking with 255 undoes the sign extension of the byte, and single digits get a
            // leading zero, so -1 becomes "ff" and 5 becomes "05".
            String hexString = Integer.toHexString(i & 255);
            if (hexString.length() == 1) {
                sb.append('0');
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    public static int getIntColumn(Cursor cursor, String str) {
        int columnIndex = cursor.getColumnIndex(str);
        // A missing column gives -1, which callers cannot tell apart from a stored -1; the long
        // and string variants follow the same pattern with -1 and null.
        if (columnIndex >= 0) {
            return cursor.getInt(columnIndex);
        }
        return -1;
    }

    public static long getLongColumn(Cursor cursor, String str) {
        int columnIndex = cursor.getColumnIndex(str);
        if (columnIndex >= 0) {
            return cursor.getLong(columnIndex);
        }
        return -1;
    }

    public static String getStringColumn(Cursor cursor, String str) {
        int columnIndex = cursor.getColumnIndex(str);
        if (columnIndex >= 0) {
            return cursor.getString(columnIndex);
        }
        return null;
    }

    public static void init(Context context) {
        // Only the first non-null context is kept, and its application context is stored rather
        // than the passed one.
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    @Override
    public Object construct() {
        return new LinkedHashSet();
    }
}
