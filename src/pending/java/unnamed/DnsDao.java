/*
 * Stores and reads cached DNS results in the dns_data SQLite table through the shared
 * DnsDatabaseManager, and also hosts general static helpers. Constructing a DnsDao opens the
 * database at most once per manager. saveAll then writes each record through the manager, and
 * queryByHost reads rows back into NetworkAnalysisData objects. The remaining static methods cover
 * quiet sleeping, closing and disconnecting, toggling a broadcast receiver component, reading
 * bounded numeric system properties, expiry checks on millisecond timestamps, Deflater
 * compression, comparing nullable values, and wrapping or rethrowing failures.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import com.hihonor.framework.common.Logger;
import com.hihonor.sceneservice.R;
import com.hihonor.sceneservice.core.infrastructure.awareness.AwarenessStartReceiver;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.Deflater;

public class DnsDao implements DnsRepository {

    public static volatile DnsDao instance;

    /**
     * The constructor only opens the database; all later reads and writes go through
     * DnsDatabaseManager.instance.
     */
    public DnsDao(Context context) {
        open(context);
    }

    /**
     * Any failure while sleeping, including interruption, is logged under the "IOUtils" tag rather
     * than thrown.
     */
    public static void sleepQuiet(long millis) {
        try {
            Thread.sleep(millis);
        } catch (Throwable e) {
            ThrowableLogger.log(e, TextUtils2.newBuilder("sleepQuiet fail="), "IOUtils");
        }
    }

    /**
     * A null argument is ignored, and close failures are logged, never thrown.
     */
    public static void closeQuiet(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                ThrowableLogger.log(e, TextUtils2.newBuilder("closeQuiet fail="), "IOUtils");
            }
        }
    }

    /**
     * Runs two independent steps, each in its own try block: the input stream is fetched and
     * closed, then the connection is disconnected. If fetching the stream throws, the failure is
     * logged and disconnect still runs.
     */
    public static void disconnectQuiet(HttpURLConnection connection) {
        if (connection == null) {
            return;
        }
        try {
            closeQuiet(connection.getInputStream());
        } catch (Throwable e) {
            ThrowableLogger.log(e, TextUtils2.newBuilder("disconnectQuiet firstFailE="), "IOUtils");
        }
        try {
            connection.disconnect();
        } catch (Throwable e) {
            ThrowableLogger.log(e, TextUtils2.newBuilder("disconnectQuiet secondFailE="), "IOUtils");
        }
    }

    /**
     * Enables the AwarenessStartReceiver component when active is true and disables it otherwise.
     * It uses the PackageManager states 1 (enabled) and 2 (disabled) with flag 1, which keeps the
     * app running. The Context comes from Injector, not from the caller.
     */
    public static final void setProcessActive(boolean active, String reason) {
        if (active) {
            SceneLog.logDebug("ProcessController", "setActive() called with: reason = " + reason);
            Context context = (Context) Injector.get(Context.class, null, null);
            ComponentName name = new ComponentName(context, AwarenessStartReceiver.class);
            KotlinIntrinsics.checkParameterIsNotNull(context, "context");
            context.getPackageManager().setComponentEnabledSetting(name, 1, 1);
        } else {
            SceneLog.logDebug("ProcessController", "setInactive() called with: reason = " + reason);
            Context context = (Context) Injector.get(Context.class, null, null);
            ComponentName name = new ComponentName(context, AwarenessStartReceiver.class);
            KotlinIntrinsics.checkParameterIsNotNull(context, "context");
            context.getPackageManager().setComponentEnabledSetting(name, 2, 1);
        }
    }

    /**
     * Returns value unchanged when the property is unset. Otherwise the property must parse as a
     * long inside minValue..maxValue, inclusive, or an IllegalStateException is thrown. The
     * default itself is never range-checked. Example: with a range of 1..10, "5" returns 5, while
     * "0" and "abc" both throw.
     */
    public static final long systemProp(String propertyName, long value, long minValue, long maxValue) {
        String property = systemProp(propertyName);
        if (property != null) {
            Long parsed = StringConversions.toLongOrNull(property);
            if (parsed == null) {
                String message = "System property '" + propertyName + "' has unrecognized value '" + property + "'";
                throw new IllegalStateException(message.toString());
            }
            value = parsed;
            if (!(minValue <= value && value <= maxValue)) {
                String message = TextUtils2.appendAndToString(new StringBuilder().append("System property '")
                        .append(propertyName).append("' should be in range ").append(minValue).append("..")
                        .append(maxValue).append(", but is '"), value, '\'');
                throw new IllegalStateException(message.toString());
            }
        }
        return value;
    }

    /**
     * Synchronized, so concurrent batches are written one after another. A null or empty list does
     * nothing, and each element must be a NetworkAnalysisData or the cast fails.
     */
    @Override
    public synchronized void saveAll(List data) {
        if (data == null || data.size() <= 0) {
            return;
        }
        for (NetworkAnalysisData appData : (List<NetworkAnalysisData>) data) {
            DnsDatabaseManager.instance.save(appData);
        }
    }

    /**
     * Returns the first matching row for the host, or null when there is none or the query fails;
     * failures are logged, not thrown.
     */
    @Override
    public NetworkAnalysisData queryByHost(String hostname) {
        DnsDatabaseManager manager = DnsDatabaseManager.instance;
        String[] hosts = new String[]{hostname };
        SQLiteDatabase database = manager.database;
        List<NetworkAnalysisData> resultList = Collections.emptyList();
        String errorMessage = null;
        if (database != null && database.isOpen()) {
            // Builds one "?" per host, so a single host gives the selection "host in(?)" bound to
            // that hostname.
            String[] placeholders = new String[hosts.length];
            Arrays.fill(placeholders, "?");
            try {
                SQLiteDatabase db = manager.database;
                String[] columns = {"host", "ips", "dns_type", "ttl", "dns_server_ip", "modify_time"};
                String selection = "host in(" + String.join(",", placeholders) + ")";
                Cursor cursor;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.query("dns_data", columns, selection, hosts, null, null, null);
                } else {
                    cursor = NBSSQLiteInstrumentation.query(db, "dns_data", columns, selection, hosts, null, null, null);
                }
                if (cursor == null) {
                    resultList = Collections.emptyList();
                } else {
                    List<NetworkAnalysisData> rows = new ArrayList<>();
                    resultList = rows;
                    try {
                        while (cursor.moveToNext()) {
                            NetworkAnalysisData.Builder builder =
                                    new NetworkAnalysisData.Builder(cursor.getString(cursor.getColumnIndex("host")));
                            String ips = cursor.getString(cursor.getColumnIndex("ips"));
                            // The ips column holds a semicolon-separated list, so "a;b" becomes
                            // [a, b]; a null or empty value leaves the builder's ips unset.
                            if (ips != null && !ips.isEmpty()) {
                                builder.ips = Arrays.asList(ips.split(";"));
                            }
                            builder.dnsType = cursor.getInt(cursor.getColumnIndex("dns_type"));
                            builder.setTtl(cursor.getInt(cursor.getColumnIndex("ttl")));
                            builder.dnsServerIp = cursor.getString(cursor.getColumnIndex("dns_server_ip"));
                            builder.modifyTime = cursor.getLong(cursor.getColumnIndex("modify_time"));
                            builder.cached = true;
                            rows.add(builder.build());
                        }
                    } catch (Throwable t) {
                        // On any error while reading rows, the cursor is still closed. A failure
                        // in close is attached as suppressed, so the original error reaches the
                        // outer catch.
                        try {
                            cursor.close();
                        } catch (Throwable closeError) {
                            t.addSuppressed(closeError);
                        }
                        throw t;
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                // Any exception from the query lands here and, through errorMessage, forces an
                // empty result.
                errorMessage = ThrowableMessages.appendTo(e, TextUtils2.newBuilder("query: "));
            }
        } else {
            errorMessage = "queryAll: The database is null or closed. it should be open.";
        }
        if (errorMessage != null) {
            DnsLogger.error("DnsDao", errorMessage);
            resultList = Collections.emptyList();
        }
        if(resultList.size() > 0) {
            return resultList.get(0);
        }
        return null;
    }

    /**
     * Guarded by the manager's monitor and its opened flag: only the first caller for this manager
     * creates the helper and a writable database, and later calls just log. The helper is given
     * the application context rather than the context passed in.
     */
    private void open(Context context) {
        DnsDatabaseManager manager = DnsDatabaseManager.instance;
        synchronized (manager) {
            if (manager.opened.compareAndSet(false, true)) {
                SQLiteOpenHelper helper = new DnsDatabaseHelper(context.getApplicationContext());
                SQLiteDatabase database = manager.database;
                if (database == null || !database.isOpen()) {
                    manager.database = helper.getWritableDatabase();
                }
            } else {
                DnsLogger.info("DnsDao", "open: database is opened.");
            }
        }
    }

    /**
     * A timestamp already behind the current time counts as expired, and so does a null one.
     * Example: an expireTime equal to the current millisecond gives 0, which is not negative, so
     * the method returns false.
     */
    public static boolean isTimeExpire(Long expireTime) {
        if (expireTime == null) {
            Logger.v("e", "Method isTimeExpire input param expireTime is null.");
            return true;
        }
        try {
            long currentTimeMillis = System.currentTimeMillis();
            if (expireTime - currentTimeMillis >= 0L) {
                Logger.v("e", "isSpExpire false.");
                return false;
            }
            Logger.v("e", "isSpExpire true.");
        } catch (NumberFormatException e) {
            Logger.v("e", "isSpExpire spValue NumberFormatException.");
        }
        return true;
    }

    /**
     * Deflates the whole input in one pass, draining the output in 1024-byte chunks until the
     * deflater reports finished. The finally block releases the Deflater's native resources and
     * closes the stream even if deflation throws.
     */
    public static byte[] compress(byte[] data) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Deflater deflater = new Deflater();
        try {
            deflater.setInput(data);
            deflater.finish();
            byte[] buffer = new byte[1024];
            while (!deflater.finished()) {
                stream.write(buffer, 0, deflater.deflate(buffer));
            }
            return stream.toByteArray();
        } finally {
            deflater.end();
            closeQuiet(stream);
        }
    }

    /**
     * A null timestamp counts as about to expire. Example: with now = 1,000,000 and expireTime =
     * 1,200,000, the check computes 1,200,000 - 1,300,000 = -100,000, so the method returns true.
     * An expireTime of 1,300,000 or later returns false.
     */
    public static boolean isTimeWillExpire(Long expireTime) {
        if (expireTime == null) {
            Logger.v("e", "Method isTimeWillExpire input param expireTime is null.");
            return true;
        }
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // Treated as expiring when less than five minutes remain.
            if (expireTime - (currentTimeMillis + 300000L) >= 0L) {
                Logger.v("e", "isSpExpire false.");
                return false;
            }
        } catch (NumberFormatException e) {
            Logger.v("e", "isSpExpire spValue NumberFormatException.");
        }
        return true;
    }

    /**
     * Orders nulls before non-null values. Identical references, including two nulls, compare as
     * 0; otherwise the first value's compareTo decides.
     */
    public static final int compareValues(Comparable first, Comparable second) {
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        if (second == null) {
            return 1;
        }
        return first.compareTo(second);
    }

    /**
     * The returned Failure wrapper is what throwOnFailure later detects and rethrows.
     */
    public static final Object createFailure(Throwable exception) {
        KotlinIntrinsics.checkParameterIsNotNull(exception, "exception");
        return new ResultValue.Failure(exception);
    }

    /**
     * Wraps the array as an EnumEntryList after rejecting a null array.
     */
    public static final EnumEntryList enumEntries(Enum[] entries) {
        KotlinIntrinsics.checkParameterIsNotNull(entries, "entries");
        return new ArrayEnumEntryList<>(entries);
    }

    /**
     * Attaches the owner to the view as a tag under the view_tree_saved_state_registry_owner
     * resource id, replacing any earlier value under that id.
     */
    public static void setSavedStateRegistryOwner(View view, StateRegistryOwner owner) {
        view.setTag(R.id.view_tree_saved_state_registry_owner, owner);
    }

    /**
     * Returns null when the property is missing or when a SecurityException blocks reading it.
     */
    public static final String systemProp(String propertyName) {
        int processors = SystemProps.availableProcessors;
        String value = null;
        try {
            value = System.getProperty(propertyName);
        } catch (SecurityException e) {
            // The property stays unset when access is denied.
        }
        return value;
    }

    // Bits 4 and 8 of the mask select the default minimum and maximum.
    public static int systemProp(String propertyName, int defaultValue, int minValue, int maxValue, int mask) {
        // Example: mask 12 sets both bits, so the allowed range becomes 1..Integer.MAX_VALUE
        // whatever minValue and maxValue say. The long result is then cast back to int.
        return (int) systemProp(propertyName, defaultValue, (mask & 4) != 0 ? 1 : minValue,
                (mask & 8) != 0 ? Integer.MAX_VALUE : maxValue);
    }

    /**
     * Uses the range 1..Long.MAX_VALUE, so a set property of 0 or below throws.
     */
    public static long systemProp(String propertyName, long defaultValue) {
        return systemProp(propertyName, defaultValue, 1L, Long.MAX_VALUE);
    }

    /**
     * A value that is not a Failure is ignored. A Failure's exception is rethrown as is through
     * sneakyThrow, checked exceptions included.
     */
    public static final void throwOnFailure(Object result) {
        try {
            if (result instanceof ResultValue.Failure) {
                throw ((ResultValue.Failure) result).exception;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
