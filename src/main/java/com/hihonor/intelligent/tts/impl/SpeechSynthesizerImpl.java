/*
 * Sends text-to-speech requests and delivers the audio that comes back in parts to an
 * EventListener. speak attaches the shared endpoint to the request, serializes it with Gson and
 * posts it. The callback then reads the multipart response on the HTTP callback thread: the first
 * part's JSON status gates the rest, and each following audio part becomes one onEvent call, ended
 * by an end marker. Error paths turn the failure into a numeric code and message for
 * listener.onError and clear speaking. delete posts a separate JSON request through
 * CallbackAdapter and leaves the speaking and interrupted state alone.
 */
package com.hihonor.intelligent.tts.impl;

import com.hihonor.intelligent.adapter.CallbackAdapter;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.OkHttpUtils;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.tts.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.tts.request.SpeechSynthesizeDeleteRequest;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Callback;
import okhttp3.Call;
import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import okhttp3.Headers;
import unnamed.MultipartStream;
import okhttp3.Response;

/**
 * Handles one synthesis at a time. The speaking flag rejects a second speak while a response is
 * still being parsed. Each request has its own interrupted flag, which its callbacks read, so
 * cancel silences every later callback from the current request, also after a new speak.
 */
@NBSInstrumented
public class SpeechSynthesizerImpl implements SpeechSynthesizer {
    /**
     * Each part after the first must have a header containing this text, or parsing stops with
     * code 2.
     */
    private static final String APPLICATION_AUDIO = "audio/";
    /**
     * Passed to MultipartStream as UTF-8 bytes to split the response body into parts.
     */
    private static final String BOUNDARY = "boundary";
    private static final int DEFAULT_BYTE_SIZE = 4096;
    /**
     * Filled with the code, then the message; for example, code 2 and "is speaking now" give
     * "error code: 2 , is speaking now".
     */
    private static final String ERROR_CODE_FORMAT = "error code: %s , %s";
    private static final Logger LOG = LoggerFactoryImpl.getLogger(SpeechSynthesizerImpl.class);
    private static final String SPEECH_SYNTHESIZE_DELETE_URL = "/aicloud/voice/tts/v1/delete";
    private static final String TEXT_TO_AUDIO_EVENT = "/aicloud/voice/tts/v1/text2audio";
    /**
     * Attached to every speak and delete request; null when the object was built without params.
     */
    private Endpoint endpoint;
    private Headers headers;
    /**
     * Replaced on each accepted speak. A callback keeps the instance that was current when
     * getCallback ran.
     */
    private AtomicBoolean interrupted = new AtomicBoolean(false);
    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
    /**
     * Set by speak just before posting, and cleared by cancel, by an error or by the end of the
     * stream.
     */
    private AtomicBoolean speaking = new AtomicBoolean(false);
    /**
     * The most recent accepted request; parsing reads it to copy its id into the results.
     */
    private SpeechSynthesizerRequest speechSynthesizerRequest;
    /**
     * Weak, so this object does not keep the listener alive; once the listener is collected,
     * events are dropped and only logged.
     */
    private WeakReference<EventListener<SpeechSynthesizerResult>> weakListener;

    /**
     * Headers are copied once here and reused for every speak and delete call.
     */
    public SpeechSynthesizerImpl(RequestParams params) {
        Headers.Builder headersBuilder = new Headers.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.getHeaders().entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        this.headers = headersBuilder.build();
        this.endpoint = params != null ? params.getEndpoint() : null;
    }

    private Callback getCallback() {
        // Captured into a local because speak has already swapped in the new flag before calling
        // this method; that binds these callbacks to their own request.
        AtomicBoolean interrupted = this.interrupted;
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SpeechSynthesizerImpl.LOG.debug("speak_postWithJson_onFailure.");
                SpeechSynthesizerImpl.this.onError(interrupted, 1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                SpeechSynthesizerImpl.LOG.debug("speak_postWithJson_onResponse.");
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes code 1 with the status as the message; for
                        // example, 503 yields "error code: 1 , 503".
                        SpeechSynthesizerImpl.this.onError(interrupted, 1, String.valueOf(response.code()));
                        return;
                    }
                    // Parsing runs synchronously inside onResponse, so the stream has been fully
                    // consumed before the finally block closes the response.
                    SpeechSynthesizerImpl.this.parseResponse(interrupted, response.body().byteStream());
                } finally {
                    response.close();
                }
            }
        };
    }

    /**
     * Returns null both before any speak has set the reference and after the listener has been
     * collected.
     */
    private EventListener<SpeechSynthesizerResult> getListener() {
        WeakReference<EventListener<SpeechSynthesizerResult>> weakReference = this.weakListener;
        if (weakReference == null) {
            LOG.error("weak listener is null");
            return null;
        }
        EventListener<SpeechSynthesizerResult> listener = weakReference.get();
        if (listener != null) {
            return listener;
        }
        LOG.error("listener is null");
        return null;
    }

    private boolean isInterrupted(AtomicBoolean interrupted) {
        return interrupted.get();
    }

    /**
     * Code "1" with null audio marks the end of the stream. Speaking is cleared before notifying,
     * so the listener may start a new speak from inside onEvent. A cancelled request leaves
     * speaking to the request after it.
     */
    private void onEnd(AtomicBoolean interrupted) {
        if (!isInterrupted(interrupted)) {
            this.speaking.set(false);
        }
        EventListener<SpeechSynthesizerResult> listener = getListener();
        if (listener != null && !isInterrupted(interrupted)) {
            SpeechSynthesizerResult result = new SpeechSynthesizerResult();
            result.setCode("1");
            result.setAudio(null);
            listener.onEvent(result);
        }
    }

    /**
     * Clears speaking unless cancelled (cancel has cleared it), so a new speak is accepted
     * afterwards.
     */
    private void onError(AtomicBoolean interrupted, int errorCode, String errorMsg) {
        onFormattedError(interrupted, errorCode, String.format(Locale.ROOT, ERROR_CODE_FORMAT, new Object[]{Integer.valueOf(errorCode), errorMsg}));
    }

    /**
     * Takes a message that is already formatted, so codes reported by the server keep their own
     * value in the text while the listener receives the errorCode passed in.
     */
    private void onFormattedError(AtomicBoolean interrupted, int errorCode, String message) {
        Logger logger = LOG;
        logger.error(message);
        if (!isInterrupted(interrupted)) {
            this.speaking.set(false);
        }
        EventListener<SpeechSynthesizerResult> listener = getListener();
        if (isInterrupted(interrupted)) {
            logger.info("is interrupted");
        } else if (listener != null) {
            listener.onError(errorCode, message);
        }
    }

    /**
     * Code 2 marks content problems in the response, such as a bad header or a missing result.
     */
    private void onError(AtomicBoolean interrupted, String errorMsg) {
        onError(interrupted, 2, errorMsg);
    }

    /**
     * The same result object comes back for every audio part with only its audio replaced, so a
     * listener that keeps it must copy the bytes.
     */
    private void onEvent(AtomicBoolean interrupted, SpeechSynthesizerResult result) {
        EventListener<SpeechSynthesizerResult> listener = getListener();
        if (isInterrupted(interrupted)) {
            LOG.info("is interrupted");
        } else if (listener == null) {
        } else {
            if ("0".equals(result.getCode())) {
                listener.onEvent(result);
            } else {
                listener.onError(2, String.format(Locale.ROOT, ERROR_CODE_FORMAT, new Object[]{result.getCode(), result.getMessage()}));
            }
        }
    }

    // The first part holds the JSON result, every following part holds audio data.
    private void parseMultipartStream(AtomicBoolean interrupted, MultipartStream multipartStream) {
        SpeechSynthesizerResult result = new SpeechSynthesizerResult();
        boolean completed = false;
        SpeechSynthesizerRequest request = this.speechSynthesizerRequest;
        if (request != null) {
            result.setId(request.getId());
        }
        try {
            // Skips the headers of the first part, which holds the JSON status.
            multipartStream.readHeaders();
            ExecuteResult executeResult = parseResult(multipartStream);
            if (executeResult == null) {
                // A result missing after parsing is reported as code 2 without reading any audio.
                onError(interrupted, "parse json error : result is null");
                return;
            }
            if (!"0".equals(executeResult.getCode())) {
                // A non-"0" server code is passed on as the listener's code 2, with the server's
                // own code and message inside the text.
                onFormattedError(interrupted, 2, String.format(Locale.ROOT, ERROR_CODE_FORMAT,
                        new Object[]{executeResult.getCode(), executeResult.getMessage()}));
                return;
            }
            result.setCode(executeResult.getCode());
            result.setMessage(executeResult.getMessage());
            // The loop runs while readBoundary and then readNextBoundary report another part.
            boolean hasNextPart = multipartStream.readBoundary();
            while (hasNextPart) {
                String header = multipartStream.readHeaders();
                if (header == null || header.isEmpty()) {
                    onError(interrupted, "parse multipartStream error : header is null");
                    return;
                }
                if (!header.contains(APPLICATION_AUDIO)) {
                    onError(interrupted, String.format(Locale.ROOT, "unknown header: %s", header));
                    return;
                }
                // Each audio part is delivered as soon as it has been read, so a listener can
                // start using audio before the stream ends.
                result.setAudio(parseVoice(multipartStream));
                onEvent(interrupted, result);
                hasNextPart = multipartStream.readNextBoundary();
            }
            completed = true;
        } catch (IOException e) {
            // Read failures map to code 1, JSON errors to code 4; both then fall through to the
            // finally block without the end marker.
            onError(interrupted, 1, e.getMessage());
        } catch (JsonParseException e) {
            onError(interrupted, 4, e.getMessage());
        } finally {
            // The end marker is sent only when every part was read after the JSON part reported
            // "0". Any failure just clears speaking without sending the end marker; a cancelled
            // request leaves speaking to the request after it.
            if (completed && "0".equals(result.getCode())) {
                onEnd(interrupted);
            } else if (!isInterrupted(interrupted)) {
                this.speaking.set(false);
            }
        }
    }

    private void parseResponse(AtomicBoolean interrupted, InputStream body) {
        try {
            // Java always supports UTF-8, so the catch exists only to satisfy the checked
            // exception.
            parseMultipartStream(interrupted, new MultipartStream(body, BOUNDARY.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            onError(interrupted, 4, e.getMessage());
        }
    }

    private ExecuteResult parseResult(MultipartStream multipartStream) throws IOException, JsonParseException {
        // The JSON part is buffered in memory in full before Gson parses it.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        multipartStream.readBodyData(out);
        ExecuteResult executeResult = NBSGsonInstrumentation.fromJson(new Gson(), out.toString(), ExecuteResult.class);
        out.flush();
        out.close();
        return executeResult;
    }

    /**
     * The whole audio part is buffered in memory and returned as one array.
     */
    private byte[] parseVoice(MultipartStream multipartStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        multipartStream.readBodyData(out);
        byte[] buffer = out.toByteArray();
        out.flush();
        out.close();
        return buffer;
    }

    @Override
    public void cancel() {
        LOG.debug("speak is cancel");
        // Only sets flags. A response already in flight is still read, but its events are dropped,
        // also once a new speak has started.
        this.interrupted.set(true);
        this.speaking.set(false);
    }

    @Override
    public void delete(String deviceId, EventListener<ExecuteResult> eventListener) {
        LOG.debug("tts data delete");
        if (eventListener == null) {
            LOG.error("EventListener<ExecuteResult> is null");
            return;
        }
        // The same access base as speak, with the delete path appended.
        String url = AccessUrlUtil.getAccessUrl() + SPEECH_SYNTHESIZE_DELETE_URL;
        if (deviceId != null) {
            // Writes into the shared endpoint, so the device id also stays set for later speak
            // requests.
            this.endpoint.getDevice().getBase().setDeviceId(deviceId);
        }
        SpeechSynthesizeDeleteRequest requestObj = new SpeechSynthesizeDeleteRequest();
        requestObj.setEndpoint(this.endpoint);
        // Fire-and-forget: CallbackAdapter parses the reply as ExecuteResult for the listener.
        this.okHttpUtils.postWithJson(url, NBSGsonInstrumentation.toJson(new Gson(), requestObj), this.headers, new CallbackAdapter(eventListener, ExecuteResult.class));
    }

    @Override
    public boolean isSpeaking() {
        return this.speaking.get();
    }

    @Override
    public void speak(SpeechSynthesizerRequest request, Map<String, String> networkCheckStatus, EventListener<SpeechSynthesizerResult> eventListener) {
        LOG.info("execute tts speak");
        // Without a listener there is nowhere to report, so the call only logs and does nothing
        // more.
        if (eventListener == null) {
            LOG.error("EventListener is null");
        } else if (request == null) {
            LOG.error("speechSynthesizerRequest is null");
            eventListener.onError(2, String.format(Locale.ROOT, ERROR_CODE_FORMAT, new Object[]{2, "speechSynthesizerRequest is null"}));
        } else if (isSpeaking()) {
            LOG.error("is speaking now");
            eventListener.onError(2, String.format(Locale.ROOT, ERROR_CODE_FORMAT, new Object[]{2, "is speaking now"}));
        } else {
            // A new flag, so that cancelling an earlier request does not silence this one, and this
            // one does not wake the earlier request's callbacks.
            this.interrupted = new AtomicBoolean(false);
            this.weakListener = new WeakReference<>(eventListener);
            // Set before serialization so the endpoint is part of the posted JSON.
            request.setEndpoint(this.endpoint);
            String postBody = NBSGsonInstrumentation.toJson(new Gson(), request);
            // Set before the post is started, so a callback that clears it can only run
            // afterwards.
            this.speaking.set(true);
            this.speechSynthesizerRequest = request;
            String url = AccessUrlUtil.getAccessUrl() + TEXT_TO_AUDIO_EVENT;
            // If the status map has a "dns_timeout" or "connect_timeout" key, it is passed to the
            // overload that takes it; a null map or one without those keys uses the plain post.
            if (networkCheckStatus == null || (!networkCheckStatus.containsKey("dns_timeout") && !networkCheckStatus.containsKey("connect_timeout"))) {
                OkHttpUtils.getInstance().postWithJson(url, postBody, this.headers, getCallback());
            } else {
                OkHttpUtils.getInstance().postWithJson(url, postBody, this.headers, getCallback(), networkCheckStatus);
            }
        }
    }
}
