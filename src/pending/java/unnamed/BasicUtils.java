/*
 * Static helpers that turn strings into ints, longs, booleans and JSON, build analytics names and
 * request report maps, derive a process suffix, pick random ints and start activities without
 * throwing. The number and boolean parsers catch and log their own failures and return a fixed
 * default, while the JSON methods rethrow as the project's exception types.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.framework.common.ExceptionCode;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.StringUtils;
import com.hihonor.framework.common.hianalytics.LinkedHashMapPack;

import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Set;

public final class BasicUtils {
  /**
   * Empty, null and unparsable input all give -1, so a literal "-1" can't be told apart from
   * failure.
   */
  public static int parseIntOrDefault(String str) {
    int i = -1;
    try {
      if (!TextUtils.isEmpty(str)) {
        i = Integer.parseInt(str);
      }
    } catch (Throwable th) {
      ErrorLogger.logError(th, TextUtils2.newBuilder("parseInt fail="), "BasicUtils");
      return -1;
    }
    return i;
  }

  /**
   * Same rules as parseIntOrDefault, but the fallback is 0.
   */
  public static long parseLongOrDefault(String str) {
    long j = 0;
    try {
      if (!TextUtils.isEmpty(str)) {
        j = Long.parseLong(str);
      }
    } catch (Throwable th) {
      ErrorLogger.logError(th, TextUtils2.newBuilder("parseLong fail="), "BasicUtils");
      return 0;
    }
    return j;
  }

  /**
   * Appends the trimmed product name and '_' only when it is non-blank, then the process name with
   * ':' changed to '_' (com.a:push becomes com.a_push), or the package name when the process name
   * is blank.
   */
  public static String buildAnalyticsName(String str) {
    String productName;
    StringBuilder sb = StringUtil2.newPrefixedBuilder("hianalytics_", str);
    String productName2 = AppConfigUtils.getProductName();
    if (!(productName2 == null || productName2.trim().length() <= 0)) {
      sb.append(productName2.trim());
      sb.append("_");
    }
    String processName = AndroidUtils.getProcessName();
    if (processName.trim().length() <= 0) {
      productName = AndroidUtils.getPackageName();
    } else {
      productName = processName.replace(":", "_");
    }
    sb.append(productName);
    return sb.toString();
  }

  /**
   * With an exception present, the code, simple class name and anonymized message come from it;
   * otherwise the stored code and name are used and no message key is written.
   */
  public static LinkedHashMap buildReportParams(RequestReport requestReport) {
    LinkedHashMapPack linkedHashMapPack = new LinkedHashMapPack();
    Exception exc = requestReport.exception;
    if (exc != null) {
      linkedHashMapPack.put("error_code", ExceptionCode.getErrorCodeFromException(exc));
      linkedHashMapPack.put("exception_name", exc.getClass().getSimpleName());
      linkedHashMapPack.put("message", StringUtils.anonymizeMessage(exc.getMessage()));
    } else {
      linkedHashMapPack.put("error_code", requestReport.errorCode);
      linkedHashMapPack.put("exception_name", requestReport.exceptionName);
    }
    try {
      linkedHashMapPack.put("domain", new URL(requestReport.url).getHost());
    } catch (MalformedURLException e) {
      Logger.w("HaReportHelper", "report host MalformedURLException", e);
    }
    linkedHashMapPack.put("req_start_time", requestReport.reqStartTime);
    linkedHashMapPack.put("req_end_time", requestReport.reqEndTime);
    linkedHashMapPack.put("req_total_time", requestReport.reqTotalTime);
    return linkedHashMapPack.getAll();
  }

  /**
   * The default is used only for empty input; any non-empty text other than true, in any letter
   * case, gives false.
   */
  public static boolean parseBooleanOrDefault(String str, boolean z) {
    try {
      return !TextUtils.isEmpty(str) ? Boolean.parseBoolean(str) : z;
    } catch (Throwable th) {
      ErrorLogger.logError(th, TextUtils2.newBuilder("parseBoolean fail="), "BasicUtils");
      return z;
    }
  }

  public static JsonElement parseJsonReader(JsonInput jsonInput)
      throws JsonException, ChainedException {
    // Leniency is forced on for the parse and restored in finally, so the caller's setting
    // survives a failure.
    boolean z = jsonInput.lenient;
    jsonInput.lenient = true;
    try {
      return JsonUtils.parseJson(jsonInput);
    } catch (StackOverflowError e) {
      throw new AppRuntimeException("Failed parsing JSON source: " + jsonInput + " to Json", e);
    } catch (OutOfMemoryError e2) {
      throw new AppRuntimeException("Failed parsing JSON source: " + jsonInput + " to Json", e2);
    } finally {
      jsonInput.lenient = z;
    }
  }

  /**
   * Returns a value from i up to but not including i2, e.g. (3, 7) gives 3 to 6; equal bounds give
   * i.
   */
  public static int randomInRange(int i, int i2) {
    return ((int) (Math.random() * (i2 - i))) + i;
  }

  /**
   * Returns the set's own stored instance that equals obj, not obj itself, or null when there is
   * none.
   */
  public static Object findEqualElement(Set set, Object obj) {
    if (set.isEmpty() || !set.contains(obj)) {
      return null;
    }
    for (Object next : set) {
      if (Objects.equals(next, obj)) {
        return next;
      }
    }
    return null;
  }

  /**
   * Returns the text after the last ':' (com.a:push gives push); with no colon, or one at the end,
   * it gives main for the package name and the whole string otherwise.
   */
  public static String getProcessSuffix(String str) {
    if (TextUtils.isEmpty(str)) {
      return "main";
    }
    int lastIndexOf = str.lastIndexOf(":");
    return (lastIndexOf < 0 || lastIndexOf >= str.length() - 1) ? str.equals(
        AndroidUtils.getPackageName()) ? "main" : str : str.substring(lastIndexOf + 1);
  }

  public static JsonElement parseJson(String str) throws ChainedException {
    StringReader stringReader = new StringReader(str);
    try {
      JsonInput jsonInput = new JsonInput(stringReader);
      JsonElement parseJsonReader = parseJsonReader(jsonInput);
      // The parse must consume the whole string, except when it yields a JSON null.
      if (parseJsonReader.isJsonNull() || jsonInput.peek() == JsonTokenType.END_DOCUMENT) {
        return parseJsonReader;
      }
      throw new ChainedException("Did not consume the entire document.");
    } catch (ConfigurationIOException e) {
      throw new ChainedException(e);
    } catch (IOException e2) {
      throw new JsonException(e2);
    } catch (NumberFormatException e3) {
      throw new ChainedException(e3);
    }
  }

  /**
   * Only a null context is checked up front; anything startActivity throws is logged and not
   * rethrown.
   */
  public static final void safeStartActivity(Context context, Intent intent) {
    if (context == null) {
      SceneLog.logWarn("SafeActivity", "context or intent is null.");
      return;
    }
    try {
      context.startActivity(intent);
    } catch (Throwable th) {
      SceneLog.logErrorWithThrowable("SafeActivity", "safeStartActivity error", th);
    }
  }
}
