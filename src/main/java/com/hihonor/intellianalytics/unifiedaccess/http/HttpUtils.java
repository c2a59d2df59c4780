/*
 * Wraps one shared OkHttpClient, taken from NetworkRequestManager when the lazy singleton is first
 * built, and sends synchronous GET and POST calls through it. Upload methods build a mixed
 * multipart body from byte buffers or files, append an optional clientContext text part, and
 * funnel into the header-aware post. Request methods return null when the static client is
 * missing, and the upload paths also return null on empty input or an IOException.
 */
package com.hihonor.intellianalytics.unifiedaccess.http;

import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessFileRequest;
import com.hihonor.intellianalytics.utils.log.RunLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {
    private static final String TAG = HttpUtils.class.getSimpleName();
    private static final int ALIVE_TIME = 5;
    private static final int MAX_KEEP_ALIVE_TIME = 50;
    /**
     * Each timeout is 60 * 1000 = 60000, handed unchanged with the capped keep-alive to the client
     * factory.
     */
    private static final long DEFAULT_CONNECTION_TIME_OUT = 60 * 1000;
    private static final long DEFAULT_READ_TIME_OUT = 60 * 1000;
    private static final long DEFAULT_WRITE_TIME_OUT = 60 * 1000;
    /**
     * volatile so the double-checked locking in both getInstance overloads publishes a fully built
     * instance.
     */
    private static volatile HttpUtils instance;
    /**
     * Static and set only by the constructor; request methods log and return null while it is
     * null.
     */
    private static OkHttpClient sOkHttpClient;

    private HttpUtils(int keepAliveTime) {
        // Caps the keep-alive at 50: a request of 120 gives 50, while the default 5 passes
        // through.
        int maxKeepAliveTime = Math.min(keepAliveTime, MAX_KEEP_ALIVE_TIME);
        sOkHttpClient = NetworkRequestManager.getInstance().
                getDefaultOkHttpClient(maxKeepAliveTime, DEFAULT_CONNECTION_TIME_OUT,
                        DEFAULT_READ_TIME_OUT, DEFAULT_WRITE_TIME_OUT);
    }

    public static HttpUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils(ALIVE_TIME);
                }
            }
        }
        return instance;
    }

    /**
     * The argument counts only for the call that builds the instance; later calls return the
     * existing one and ignore keepAliveTime.
     */
    public static HttpUtils getInstance(int keepAliveTime) {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils(keepAliveTime);
                }
            }
        }
        return instance;
    }

    /**
     * A null entry, null buffer or empty file name is skipped silently, adding no part.
     */
    public static void addMultipartFileBytes(MultipartBody.Builder multipartBodyBuilder, String metaDataName,
                                             IntelliAccessByteRequest.FileBytesInfo fileBytesInfo) {
        if (fileBytesInfo == null) {
            return;
        }
        ByteArrayOutputStream byteArrayOutputStream = fileBytesInfo.getByteArrayOutputStream();
        if (byteArrayOutputStream == null || TextUtils.isEmpty(fileBytesInfo.getFileName())) {
            return;
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("multipart/form-data"),
                        byteArrayOutputStream.toByteArray());
        multipartBodyBuilder.addFormDataPart(metaDataName, fileBytesInfo.getFileName(), requestBody);
    }

    private Response postMultipartBodyWith(String url,
                                           Map<String, String> headers,
                                           String clientContext,
                                           MultipartBody.Builder multipartBodyBuilder) {
        // The context part follows the file parts, so it comes last; a null or empty context adds
        // none.
        if (!TextUtils.isEmpty(clientContext)) {
            multipartBodyBuilder.addFormDataPart("clientContext", clientContext);
        }
        MultipartBody multipartBody = multipartBodyBuilder.build();
        MediaType contentType = multipartBody.contentType();
        RunLog.d(TAG, "post : url is: " + url + " content type is: "
                + (contentType == null ? "" : contentType.toString()));

        // Stays null on IOException or when post finds no client, so both cases look the same to
        // the caller.
        Response response = null;
        try {
            response = post(url, headers, multipartBody);
        } catch (IOException e) {
            RunLog.e(TAG, "postMultipartBody IOException:" + e.toString());
        }
        return response;
    }

    private boolean addMultipartFileBy(MultipartBody.Builder multipartBuilder,
                                       List<IntelliAccessByteRequest.FileBytesInfo> fileBytesInfoList,
                                       String metaDataName) {
        // Returns false only for a null or empty list; a list whose entries are all skipped still
        // returns true with no part added.
        if (fileBytesInfoList == null || fileBytesInfoList.isEmpty()) {
            RunLog.w(TAG, "addMultipartFileBy and fileBytesInfoList empty");
            return false;
        }
        fileBytesInfoList.forEach(fileBytesInfo ->
                addMultipartFileBytes(multipartBuilder, metaDataName, fileBytesInfo));
        return true;
    }

    /**
     * Every file goes under the fixed part name dataFile with its own name as the file name.
     */
    public static void addMultipartFile(MultipartBody.Builder multipartBuilder, File file) {
        if (file == null) {
            return;
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        multipartBuilder.addFormDataPart("dataFile", file.getName(), requestBody);
    }

    public Response post(String url, Map<String, String> headers, RequestBody requestBody) throws IOException {
        if (sOkHttpClient == null) {
            RunLog.e(TAG, "sOkHttpClient is null when post");
            return null;
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // A header OkHttp rejects is logged and dropped while the remaining headers are still
            // added.
            try {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            } catch (IllegalArgumentException e) {
                RunLog.e(TAG, "post IllegalArgumentException occurs", e);
            }
        }
        requestBuilder.post(requestBody);
        Request request = requestBuilder.build();
        Call call = sOkHttpClient.newCall(request);
        // Blocks the calling thread until the response arrives or an IOException is thrown; the
        // caller must close the Response.
        return call.execute();
    }

    public Response postBytes(String url,
                              Map<String, String> headers,
                              IntelliAccessByteRequest byteRequest) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        // The body type is multipart/mixed, though each part still carries a form-data
        // disposition.
        multipartBuilder.setType(MultipartBody.MIXED);
        // Data entries are required: an empty list returns null before any request is sent.
        boolean ret = addMultipartFileBy(multipartBuilder, byteRequest.getFileBytesInfoList(), "dataFile");
        if (!ret) {
            RunLog.e(TAG, "upload files failed when fileBytesList empty");
            return null;
        }
        // Metadata files are optional; the false result for an empty list is ignored.
        addMultipartFileBy(multipartBuilder, byteRequest.getMetaDataFileList(), "metaData");
        return postMultipartBodyWith(url, headers, byteRequest.getMetaData(),
                multipartBuilder);
    }

    public Response postFiles(String url,
                              Map<String, String> headers,
                              IntelliAccessFileRequest fileRequest) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.MIXED);
        // Null entries inside the list are skipped one by one by addMultipartFile.
        List<File> files = fileRequest.getFiles();
        if (files == null || files.isEmpty()) {
            RunLog.e(TAG, "upload files failed when files empty");
            return null;
        }
        files.forEach(file -> addMultipartFile(multipartBuilder, file));
        return postMultipartBodyWith(url, headers, fileRequest.getMetaData(),
                multipartBuilder);
    }

    public Response get(String url) throws IOException {
        if (sOkHttpClient == null) {
            RunLog.e(TAG, "sOkHttpClient is null when get");
            return null;
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.method("GET", null);
        Request request = requestBuilder.build();
        Call call = sOkHttpClient.newCall(request);
        return call.execute();
    }

    public Response get(String url, Map<String, String> headers) throws IOException {
        if (sOkHttpClient == null) {
            RunLog.e(TAG, "sOkHttpClient is null  when get with header");
            return null;
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // Null headers are allowed and entries with a null key or value are skipped; a header
        // OkHttp rejects is not caught, so its exception reaches the caller.
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> mapEntry : headers.entrySet()) {
                if (mapEntry.getKey() != null && mapEntry.getValue() != null) {
                    requestBuilder.addHeader(mapEntry.getKey(), mapEntry.getValue());
                }
            }
        }
        requestBuilder.method("GET", null);
        Request request = requestBuilder.build();
        Call call = sOkHttpClient.newCall(request);
        return call.execute();
    }

    public Response post(String url, Map<String, String> headers, String jsonMessage) throws IOException {
        // Looks up the key content-type; if absent or empty it falls back, so a map holding only
        // Authorization yields application/json;charset=utf-8. The same map is also sent as
        // request headers.
        String contentType = headers.get("content-type");
        if (TextUtils.isEmpty(contentType)) {
            contentType = "application/json;charset=utf-8";
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse(contentType), jsonMessage);
        MediaType bodyType = requestBody.contentType();
        RunLog.d(TAG, "post : url is: " + url + " content type is: "
                + (bodyType == null ? "" : bodyType.toString()));
        return post(url, headers, requestBody);
    }

    /**
     * Closes and removes every pooled connection that carries no active call.
     */
    public void evictAll() {
        // Same null guard as the request methods; nothing is evicted without a client.
        if (sOkHttpClient == null) {
            RunLog.e(TAG, "sOkHttpClient is null when evictAll");
            return;
        }
        // Closes every idle connection of the pool; connections in use stay open.
        sOkHttpClient.connectionPool().evictAll();
    }
}
