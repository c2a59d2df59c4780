/*
 * Static helpers of several kinds: character and whitespace tests, map-capacity and radix helpers,
 * Intent extra readers that fall back on failure, log wrappers, a Koin lookup, string encryption
 * keyed by the shared sCipherKey field, and builders of SQL selection text with bound argument
 * arrays for the events table. The query builders return Pair values of selection text and a
 * String[] of arguments. buildBatchedQueries splits id lists into batches of at most 600 arguments
 * and collapses runs through RangeMerger when there are ten or more entries. encrypt and decrypt
 * read sCipherKey on every call, so they use whatever value it holds at that moment.
 */
package unnamed;

import android.content.ComponentCallbacks;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.hihonor.sceneservice.R;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.DecoderException;
import org.bouncycastle.util.encoders.EncoderException;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

public class DataUtils {
    /**
     * Key handed to CipherHelper by both encrypt and decrypt; public and mutable, read on each
     * call.
     */
    public static String sCipherKey;

    /**
     * An exact match returns true first. With ignoreCase, the chars are compared in uppercase, and
     * if those differ, the lowercase forms of the uppercased chars are compared. For example, 'a'
     * and 'A' match at the uppercase step.
     */
    public static final boolean charMatches(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperCase = Character.toUpperCase(first);
        char upperCase2 = Character.toUpperCase(second);
        if (upperCase != upperCase2) {
            return Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2);
        }
        return true;
    }

    /**
     * Returns an immutable one-entry map holding the first entry in the map's iteration order; an
     * empty map makes next() throw NoSuchElementException.
     */
    public static final Map firstEntryAsMap(Map map) {
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
        Intrinsics.checkNotNullExpressionValue(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return singletonMap;
    }

    /**
     * Copies records whose state is 0 into a new LinkedList in their original order. Null or empty
     * input returns an immutable empty list, and an element that is not an EventRecord throws
     * ClassCastException.
     */
    public static List getMarkedVisibleEvents(List list) {
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }
        LinkedList linkedList = new LinkedList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            EventRecord eventRecord = (EventRecord) it.next();
            if (eventRecord.state == 0) {
                linkedList.add(eventRecord);
            }
        }
        return linkedList;
    }

    /**
     * Linear search for the first TagType with the given id. When none is found it returns null;
     * an empty list also logs a message and returns null.
     */
    public static TagType findTagTypeById(List list, long id) {
        int size = list.size();
        int index = -1;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (((TagType) list.get(i)).id == id) {
                    index = i;
                    break;
                }
            }
        } else {
            StoreLogger.log("StoreUtils", "findTagTypeIndexByID empty list");
        }
        return index < 0 ? null : (TagType) list.get(index);
    }

    /**
     * Accepts radix 2 through 36 inclusive and returns it unchanged; for example, 1 or 37 throws
     * IllegalArgumentException with the range in the message.
     */
    public static final int checkRadix(int radix) {
        if (!new IntRange(2, 36).contains(radix)) {
            throw new IllegalArgumentException(new StringBuilder("radix ").append(radix).append(" was not in valid range ")
                    .append(new IntRange(2, 36)).toString());
        }
        return radix;
    }

    /**
     * Turns an expected element count into a map capacity of at least count / 0.75. Sizes 0 to 2
     * add one. Sizes below 2^30 are divided by 0.75 and increased by 1, so 12 gives 17. Larger
     * sizes clamp to Integer.MAX_VALUE, and negative sizes come back unchanged.
     */
    public static final int mapCapacity(int expectedSize) {
        if (expectedSize >= 0) {
            if (expectedSize < 3) {
                expectedSize++;
            } else if (expectedSize < 1073741824) {
                expectedSize = (int) (expectedSize / 0.75F + 1.0F);
            } else {
                expectedSize = Integer.MAX_VALUE;
            }
        }
        return expectedSize;
    }

    /**
     * Stores the owner as a tag under the view_tree_lifecycle_owner resource id, so a later tag
     * read with that id on this view returns it.
     */
    public static void setViewTreeLifecycleOwner(View view, LifecycleOwner owner) {
        view.setTag(R.id.view_tree_lifecycle_owner, owner);
    }

    /**
     * Throws unless the calling thread's Looper is the handler's. A thread without a Looper also
     * fails, because myLooper() then returns null.
     */
    public static void checkOnHandlerThread(Handler handler) {
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Must be called on the handler thread");
        }
    }

    public static void logError(String tag, String message) {
        Log.e(makeLogTag(tag), message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(makeLogTag(tag), message);
    }

    /**
     * logError and logInfo both pass through here, so all their output carries the same fixed
     * prefix.
     */
    public static String makeLogTag(String tag) {
        return TextUtils2.concat("SecurityCompSSL10205311beta: ", tag);
    }

    /**
     * Converts a list of EventEntity objects into (selection, args) pairs, one pair per batch.
     * Each batch binds ranges first, as two values each with BETWEEN, and then single ids, one
     * value each. The selection text and arguments of a batch stay aligned in the same order.
     */
    public static List buildBatchedQueries(List list) {
        int count = list.size();
        LinkedList linkedList = new LinkedList();
        LinkedList linkedList2 = new LinkedList();
        // With fewer than ten entries, range merging is skipped and each id goes in as a single
        // value; a null entry contributes "0".
        if (count < 10) {
            for (EventEntity entity : (List<EventEntity>) list) {
                linkedList2.add(entity == null ? "0" : String.valueOf(entity.id));
            }
        } else {
            // The merger returns (start, end) pairs; an empty result falls back to single ids
            // exactly as in the short-list path.
            List mergeRanges = RangeMerger.mergeRanges(list);
            if (mergeRanges.size() > 0) {
                Iterator it = mergeRanges.iterator();
                while (it.hasNext()) {
                    Pair pair = (Pair) it.next();
                    // A pair with equal ends covers one id, so it is bound once as a single value
                    // instead of as a BETWEEN pair.
                    if (Objects.equals(pair.first, pair.second)) {
                        linkedList2.add((String) pair.first);
                    } else {
                        linkedList.add(pair);
                    }
                }
            } else {
                for (EventEntity entity : (List<EventEntity>) list) {
                    linkedList2.add(entity == null ? "0" : String.valueOf(entity.id));
                }
            }
        }
        Pair create = Pair.create(linkedList, linkedList2);
        LinkedList linkedList3 = new LinkedList();
        int size = ((List) create.first).size();
        int size2 = ((List) create.second).size();
        // Total bound arguments needed is two per range plus one per single id; for example, 3
        // ranges and 5 ids need 11.
        int remaining = (size * 2) + size2;
        // With nothing to bind, the result is one (null, null) pair rather than an empty list.
        if (remaining <= 0) {
            linkedList3.add(Pair.create(null, null));
            return linkedList3;
        }
        int rangeIndex = 0;
        int equalsIndex = 0;
        int min;
        // each batch holds at most 600 bound arguments
        for (; remaining > 0; remaining -= min) {
            // Each batch takes what remains, capped at 600, so 1300 arguments give batches of 600,
            // 600 and 100.
            min = Math.min(remaining, 600);
            String[] objArr = new String[min];
            StringBuilder sb = new StringBuilder();
            int argIndex = 0;
            boolean hasRange = false;
            // A range is taken only while both of its values still fit in this batch. rangeIndex
            // is kept across batches, so each range is emitted only once.
            while (rangeIndex < size && argIndex + 2 <= min) {
                if (argIndex != 0) {
                    sb.append("");
                }
                Pair pair2 = (Pair) ((List) create.first).get(rangeIndex);
                objArr[argIndex++] = (String) pair2.first;
                objArr[argIndex++] = (String) pair2.second;
                sb.append("");
                sb.append(" BETWEEN ? AND ?");
                rangeIndex++;
                hasRange = true;
            }
            boolean inListStarted = false;
            // Single ids then fill the remaining slots. equalsIndex likewise carries over, so
            // later batches resume where this one stopped.
            while (equalsIndex < size2) {
                int nextIndex = argIndex + 1;
                if (nextIndex > min) {
                    break;
                }
                if (!inListStarted) {
                    if (hasRange) {
                        sb.append("");
                    }
                    sb.append("");
                    sb.append("");
                    inListStarted = true;
                }
                objArr[argIndex] = (String) ((List) create.second).get(equalsIndex);
                sb.append("?");
                // A closing parenthesis follows the last id overall or the batch's last slot, and
                // a comma follows every other id; three ids in one batch give "?,?,?)".
                sb.append((equalsIndex != size2 - 1 && nextIndex != min) ? "," : ")");
                equalsIndex++;
                argIndex = nextIndex;
            }
            // One pair per batch, with the batches in the order their ranges and ids were
            // consumed.
            linkedList3.add(Pair.create(sb.toString(), objArr));
        }
        return linkedList3;
    }

    /**
     * Hands buildBatchedQueries a new LinkedList copy of the list, as batchQueries also does.
     */
    public static List batchQueriesFromCopy(List list) {
        return buildBatchedQueries(new LinkedList(list));
    }

    /**
     * _state and _uTime (the current time in milliseconds) are set for every state. For state 1,
     * the HaConfigHolder timestamp is stored under the remaining key; any other state stores 0
     * there.
     */
    public static ContentValues buildStateUpdate(int state) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_state", Integer.valueOf(state));
        contentValues.put("_uTime", Long.valueOf(System.currentTimeMillis()));
        if (state == 1) {
            contentValues.put("", Long.valueOf(HaConfigHolder.getInstance().timestamp));
        } else {
            contentValues.put("", 0);
        }
        return contentValues;
    }

    /**
     * Sets _dataState to 1, the value that buildSelectIdsArgsQuery filters out.
     */
    public static ContentValues buildDataStateUpdate() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_dataState", Integer.valueOf(1));
        return contentValues;
    }

    /**
     * Builds a COUNT(*) query over events that is grouped, with each naid bound to its own
     * placeholder. Elements must be Strings or the cast throws ClassCastException. Two naids
     * produce "?,?)", and an empty list produces no placeholders and an empty argument array.
     */
    public static Pair buildCountQuery(List naids) {
        int size = naids.size();
        String[] strArr = new String[size];
        StringBuilder sb = new StringBuilder("SELECT ").append("").append(",COUNT(*) as totalCount").append(" FROM ").append("events");
        sb.append(" WHERE ");
        sb.append("");
        sb.append("");
        for (int i = 0; i < size; i++) {
            strArr[i] = (String) naids.get(i);
            sb.append("?");
            sb.append(i == size - 1 ? ")" : ",");
        }
        return Pair.create(sb.append(" GROUP BY ").append("").toString(), strArr);
    }

    /**
     * Uses the same placeholder list as buildCountQuery without the SELECT around it. Each element
     * is converted with String.valueOf, so any type is accepted and a null element binds the text
     * "null".
     */
    public static Pair buildNaidArgsQuery(List naids) {
        int naidArgs = naids.size();
        StringBuilder sb = TextUtils2.newBuilder("");
        String[] strArr = new String[naidArgs];
        for (int i = 0; i < naidArgs; i++) {
            strArr[i] = String.valueOf(naids.get(i));
            sb.append("?");
            sb.append(i == naidArgs - 1 ? ")" : ",");
        }
        return Pair.create(sb.toString(), strArr);
    }

    public static List batchQueries(List naids) {
        return buildBatchedQueries(new LinkedList(naids));
    }

    /**
     * Checks the array for null, then returns Kotlin's array iterator over it.
     */
    public static final Iterator arrayIterator(Object[] array) {
        KotlinIntrinsics.checkParameterIsNotNull(array, "array");
        return ArrayIteratorKt.iterator(array);
    }

    /**
     * Null or empty input yields an empty string, never null.
     */
    public static String sanitizeString(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.replaceAll("", "").replaceAll("", "");
    }

    /**
     * Encrypts the UTF-8 bytes with sCipherKey through CipherHelper, then Base64-encodes them back
     * into a string. Null or empty input is logged and returned as is. An EncoderException is
     * logged and returns null, so a caller can receive null for non-empty input.
     */
    public static final String encrypt(String data) {
        if (TextUtils.isEmpty(data)) {
            SceneLog.logError("CipherUtil", "null data");
            return data;
        }
        try {
            // keeps the checked catch below valid; the cipher may throw it undeclared
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            Charset forName = Charset.forName("utf-8");
            Intrinsics.checkNotNullExpressionValue(forName, "forName(charsetName)");
            byte[] bytes = data.getBytes(forName);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            byte[] encode = Base64.encode(CipherHelper.encryptBytes(DataUtils.sCipherKey, bytes));
            Intrinsics.checkNotNullExpressionValue(encode, "encode(result)");
            return new String(encode, Charset.forName("utf-8"));
        } catch (EncoderException | UnsupportedEncodingException e) {
            SceneLog.logError("CipherUtil", "failed to encrypt data: " + e);
            return null;
        }
    }

    /**
     * Reverses encrypt: Base64-decodes, decrypts with sCipherKey and reads the bytes as UTF-8.
     * Unlike encrypt, a decode failure returns the input unchanged, so input that is not valid
     * Base64 comes back as it was given.
     */
    public static final String decrypt(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                // keeps the checked catch below valid; the cipher may throw it undeclared
                if (false) {
                    throw (UnsupportedEncodingException) null;
                }
                byte[] decryptBytes = CipherHelper.decryptBytes(DataUtils.sCipherKey, Base64.decode(data));
                Intrinsics.checkNotNullExpressionValue(decryptBytes, "result");
                Charset forName = Charset.forName("utf-8");
                Intrinsics.checkNotNullExpressionValue(forName, "forName(CHARSET)");
                return new String(decryptBytes, forName);
            } catch (DecoderException | UnsupportedEncodingException e) {
                SceneLog.logError("CipherUtil", "failed to decrypt data: " + e);
                return data;
            }
        }
        SceneLog.logError("CipherUtil", "null data");
        return data;
    }

    /**
     * Returns the stored extra when it can be read. A null intent, or any Throwable thrown while
     * reading, gives defaultValue instead, and the Throwable is logged.
     */
    public static final boolean getBooleanExtraSafe(Intent intent, String key, boolean defaultValue) {
        if (intent != null) {
            try {
                defaultValue = intent.getBooleanExtra(key, defaultValue);
            } catch (Throwable th) {
                SceneLog.logErrorWithThrowable("IntentExtend", "getBooleanSafe", th);
            }
        }
        return defaultValue;
    }

    /**
     * Follows the same fallback rules as getBooleanExtraSafe, for int extras.
     */
    public static final int getIntExtraSafe(Intent intent, String key, int defaultValue) {
        if (intent != null) {
            try {
                defaultValue = intent.getIntExtra(key, defaultValue);
            } catch (Throwable th) {
                SceneLog.logErrorWithThrowable("IntentExtend", "getIntSafe", th);
            }
        }
        return defaultValue;
    }

    /**
     * A KoinComponent supplies its own Koin. Any other callbacks object uses the global context,
     * which must already be started or an IllegalStateException is thrown.
     */
    public static final Koin getKoin(ComponentCallbacks callbacks) {
        KotlinIntrinsics.checkParameterIsNotNull(callbacks, "<this>");
        Koin koin;
        if (callbacks instanceof KoinComponent) {
            koin = ((KoinComponent) callbacks).getKoin();
        } else {
            koin = GlobalContext.INSTANCE.getOrNull();
            if (koin == null) {
                throw new IllegalStateException("KoinApplication has not been started".toString());
            }
        }
        return koin;
    }

    /**
     * A null intent, a missing key and a read failure all return null, so the caller cannot tell
     * them apart.
     */
    public static final Parcelable getParcelableExtraSafe(Intent intent, String key) {
        if (intent != null) {
            try {
                return intent.getParcelableExtra(key);
            } catch (Throwable th) {
                SceneLog.logErrorWithThrowable("IntentExtend", "getParcelableSafe", th);
            }
        }
        return null;
    }

    /**
     * Reads the fixed "permission" key; a null intent or a read failure gives null after logging.
     */
    public static final String[] getPermissionsExtraSafe(Intent intent) {
        if (intent != null) {
            try {
                return intent.getStringArrayExtra("permission");
            } catch (Throwable th) {
                SceneLog.logErrorWithThrowable("IntentExtend", "getStringArraySaf", th);
            }
        }
        return null;
    }

    /**
     * Unlike the other readers, this one never returns null: a missing intent, extras, key or
     * value, or a caught Throwable, all give an empty string.
     */
    public static String getStringExtraSafe(Intent intent, String key) {
        String stringExtra = "";
        try {
            if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(key)) {
                String stringExtra2 = intent.getStringExtra(key);
                if (stringExtra2 != null) {
                    stringExtra = stringExtra2;
                }
            }
        } catch (Throwable th) {
            SceneLog.logErrorWithThrowable("IntentExtend", "getStringSafe", th);
        }
        return stringExtra;
    }

    /**
     * Adds isSpaceChar to isWhitespace, so no-break spaces such as U+00A0, which isWhitespace
     * rejects, also count.
     */
    public static final boolean isWhitespaceChar(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * Builds a grouped count and a sum of _size over events rows whose _dataState is not 1,
     * binding each element's id; a null element binds "0". Elements are cast to TagType, so any
     * other element type throws ClassCastException.
     */
    public static Pair buildSelectIdsArgsQuery(List naids) {
        int naidArgs = naids.size();
        String[] strArr = new String[naidArgs];
        StringBuilder sb = new StringBuilder("SELECT ").append("").append(",COUNT(*) as totalCount,SUM(").append("_size").append(") as totalSize FROM ");
        sb.append("events").append(" WHERE ").append("_dataState").append(" != ");
        sb.append(1);
        sb.append(" AND ");
        sb.append("");
        sb.append("");
        for (int i = 0; i < naidArgs; i++) {
            EventEntity next = (TagType) naids.get(i);
            long id = 0;
            if (next != null) {
                id = next.id;
            }
            strArr[i] = String.valueOf(id);
            sb.append("?");
            sb.append(i == naidArgs - 1 ? ")" : ",");
        }
        return Pair.create(sb.append(" GROUP BY ").append("").toString(), strArr);
    }
}
