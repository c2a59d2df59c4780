/*
 * Sends HTTP POST requests for subclasses with a time limit on the caller's side. Each public
 * postSync or postSyncV2 call joins the service name onto the base url, hands the blocking work to
 * the shared thread pool and waits up to timeoutMs. The private workers pick the HttpUtils call by
 * the request body's runtime type through invokePost, read the response body and close the
 * response in a finally block. postSync packs the body and status code into JSON text, while
 * postSyncV2 returns them in an IntelliAccessInnerRsp. Failures and timeouts are logged and become
 * an empty Optional. Subclasses supply the log tag and may override header building, which starts
 * from the shared AccessHeader and adds a bearer token.
 */
package com.hihonor.intellianalytics.unifiedaccess.base;

import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessFileRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessInnerRsp;
import com.hihonor.intellianalytics.unifiedaccess.auth.data.AccessTokenInfoHolder;
import com.hihonor.intellianalytics.unifiedaccess.http.HttpUtils;
import com.hihonor.intellianalytics.unifiedaccess.url.AccessUrlManager;
import com.hihonor.intellianalytics.utils.ThreadPoolExecutorUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Abstract base class for unified api access over HTTP POST
 */
@NBSInstrumented
public abstract class AbstractAccessMethod {
    /**
     * Character buffer size for each read in postSyncV2, so the body is collected in chunks of at
     * most 8192 chars.
     */
    private static final int RECV_BUF_SIZE = 8192;

    private static final String HTTP_CODE = "httpCode";

    private static final String RESP_BODY = "respBody";

    /**
     * Shared by all requests of this instance; AccessHeader reads its device and app fields only
     * on its first toMap call.
     */
    public final AccessHeader commonAccessHeaders;

    public AccessTokenInfoHolder accessTokenInfoHolder;

    public AbstractAccessMethod() {
        commonAccessHeaders = new AccessHeader();
        accessTokenInfoHolder = AccessTokenInfoHolder.getInstance();
    }

    /**
     * postSync
     *
     * @param url url
     * @param serviceName path appended to the url
     * @param timeoutMs postSync timeout param
     * @param headers postSync headers param
     * @param requestBody request body
     * @return {@link Optional<String>}
     */
    public Optional<String> postSync(String url, String serviceName, long timeoutMs, Map<String, String> headers, Object requestBody) {
        if (!TextUtils.isEmpty(url)) {
            RunLog.i(getLogTag(), "accessUrl: " + url);
            // The service name is appended with no separator, so base "base" and service "/svc"
            // give "base/svc".
            String fullUrl = url + serviceName;
            // The lambda calls the private three-argument postSync overload, so the request and
            // the body reading run on a pool thread, not on the caller's thread.
            Callable<Optional<String>> task = () -> postSync(fullUrl, headers, requestBody);
            Future<Optional<String>> future =
                    ThreadPoolExecutorUtil.getInstance().getThreadPool().submit(task);
            try {
                // Waits at most timeoutMs. A timeout, an exception thrown inside the task or an
                // interrupt of the waiting thread each lead to the empty result below.
                return future.get(timeoutMs, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | ExecutionException | InterruptedException e) {
                RunLog.e(getLogTag(), "postSync " + e.getClass().getSimpleName(), e);
            }
        } else {
            RunLog.e(getLogTag(), "postSync: postSync url should not be empty");
        }
        return Optional.empty();
    }

    /**
     * postSync
     *
     * @param url url
     * @param serviceName path appended to the url
     * @param timeoutMs postSync timeout param
     * @param headers postSync headers param
     * @param requestBody request body
     * @return {@link Optional<IntelliAccessInnerRsp>}
     */
    public Optional<IntelliAccessInnerRsp> postSyncV2(String url, String serviceName, long timeoutMs,
            Map<String, String> headers, Object requestBody) {

        if (!TextUtils.isEmpty(url)) {
            RunLog.d(getLogTag(), "accessUrl: " + url);
            String fullUrl = url + serviceName;
            // Resolves to the private three-argument postSyncV2 overload, which runs on the pool
            // thread.
            Callable<Optional<IntelliAccessInnerRsp>> task = () -> postSyncV2(fullUrl, headers, requestBody);
            Future<Optional<IntelliAccessInnerRsp>> future =
                    ThreadPoolExecutorUtil.getInstance().getThreadPool().submit(task);
            try {
                return future.get(timeoutMs, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | ExecutionException | InterruptedException e) {
                RunLog.e(getLogTag(), "postSync " + e.getClass().getSimpleName(), e);
            }
        } else {
            RunLog.e(getLogTag(), "postSync: postSync url should not be empty");
        }
        return Optional.empty();
    }

    /**
     * Returns JSON text with the keys respBody and httpCode, the latter taken from response.code().
     * Empty when invokePost gives no response, response.body() is null, or reading or JSON building
     * fails.
     */
    private Optional<String> postSync(String url, Map<String, String> headers, Object requestBody) {
        Response response = null;
        String postResult = null;
        try {
            // headers is dereferenced here, so a null map throws NullPointerException inside the
            // task, and the caller sees it as an ExecutionException and an empty result.
            RunLog.i(getLogTag(), "trace id: " + headers.get("x-trace-id"));
            response = invokePost(url, headers, requestBody).orElse(null);
            if (response != null) {
                RunLog.d(getLogTag(), "post complete, response: " + response);
                ResponseBody rspBody = response.body();
                if (rspBody != null) {
                    JSONObject objRsp = new JSONObject();
                    // string() reads the whole body as text. For body "ok" and status 404, the
                    // result holds respBody "ok" and httpCode 404. Non-2xx statuses still yield a
                    // result, so callers must check httpCode.
                    objRsp.put(RESP_BODY, rspBody.string());
                    objRsp.put(HTTP_CODE, response.code());
                    postResult = NBSJSONObjectInstrumentation.toString(objRsp);
                }
            }
        } catch (IOException | JSONException e) {
            RunLog.e(getLogTag(), "postSync " + e.getClass().getSimpleName(), e);
        } finally {
            // Runs even when reading or JSON building throws, so the response is released. When
            // invokePost returned nothing, close skips the null.
            close(response);
        }
        return Optional.ofNullable(postResult);
    }

    /**
     * Only IOException is caught here, unlike postSync. The body is read in chunks into a String
     * and paired with response.code().
     */
    private Optional<IntelliAccessInnerRsp> postSyncV2(String url, Map<String, String> headers, Object requestBody) {
        Response response = null;
        IntelliAccessInnerRsp postResult = null;
        try {
            RunLog.i(getLogTag(), "trace id: " + headers.get("x-trace-id"));
            response = invokePost(url, headers, requestBody)
                    .orElse(null);
            if (response != null) {
                RunLog.d(getLogTag(), "post complete, response: " + response);
                ResponseBody rspBody = response.body();
                if (rspBody != null) {
                    RunLog.d(getLogTag(), "read input stream start, length = " + rspBody.contentLength());
                    // The try-with-resources closes the reader chain, which decodes with the
                    // platform default charset. The response itself is still closed in finally.
                    try (BufferedReader bfr = new BufferedReader(
                            new InputStreamReader(new BufferedInputStream(rspBody.byteStream())))) {
                        StringBuilder sb = new StringBuilder();
                        char[] buf = new char[RECV_BUF_SIZE];
                        int len;
                        // read returns -1 at end of stream, and each pass appends only the len
                        // chars read. A 20000-char body needs at least three reads: 8192, 8192 and
                        // 3616.
                        while ((len = bfr.read(buf, 0, buf.length)) != -1) {
                            sb.append(buf, 0, len);
                        }
                        // The status code is kept with the body, so non-2xx responses are returned
                        // rather than treated as failures.
                        postResult = new IntelliAccessInnerRsp(response.code(), sb.toString());
                    }
                }
            }
        } catch (IOException e) {
            RunLog.e(getLogTag(), "postSync " + e.getClass().getSimpleName(), e);
        } finally {
            close(response);
        }
        return Optional.ofNullable(postResult);
    }


    /**
     * Logs and swallows the IOException from close, so cleanup never replaces the method's result.
     */
    private void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                RunLog.e(getLogTag(), "close: close IOException", e);
            }
        }
    }

    /**
     * String bodies go to post, IntelliAccessFileRequest to postFiles and IntelliAccessByteRequest
     * to postBytes. Any other type, null included, is logged and yields empty without sending. A
     * null return from HttpUtils also becomes empty, and an IOException propagates to the worker,
     * which logs it.
     */
    private Optional<Response> invokePost(String url, Map<String, String> headers, Object requestBody)
            throws IOException {

        if (requestBody instanceof String) {
            return Optional.ofNullable(HttpUtils.getInstance().post(url, headers, (String) requestBody));
        } else if (requestBody instanceof IntelliAccessFileRequest) {
            return Optional.ofNullable(
                    HttpUtils.getInstance().postFiles(url, headers, (IntelliAccessFileRequest) requestBody));
        } else if (requestBody instanceof IntelliAccessByteRequest) {
            return Optional.ofNullable(
                    HttpUtils.getInstance().postBytes(url, headers, (IntelliAccessByteRequest) requestBody));
        } else {
            RunLog.w(getLogTag(), "unsupported request type when invokePost");
        }
        return Optional.empty();
    }

    /**
     * genUnifiedHttpHeaders, sub class may need override
     *
     * @param apiToken apiToken
     * @return {@link Map<String, String>}
     */
    public Map<String, String> genUnifiedHttpHeaders(String apiToken) {
        // toMap builds a fresh map with a new trace id on each call, so adding the token does not
        // touch shared state.
        Map<String, String> headers = commonAccessHeaders.toMap();
        // apiToken "abc" gives "Bearer abc", and a null token gives "Bearer null".
        headers.put("x-token", "Bearer " + apiToken);
        return headers;
    }

    /**
     * Region lookup is left to AccessUrlManager. The result is the base url that postSync and
     * postSyncV2 need to be non-empty.
     */
    public String getAccessUrl(String region) {
        AccessUrlManager accessUrlManager = AccessUrlManager.getInstance();
        return accessUrlManager.getAccessUrl(region);
    }

    /**
     * Tag used for every log line written by this class.
     */
    public abstract String getLogTag();

}
