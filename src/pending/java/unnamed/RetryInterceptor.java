/*
 * Sends one HTTP request over an already opened exchange and builds the response. It writes
 * headers and then the body for write methods, with support for Expect: 100-continue. It reads the
 * response headers, skipping informational responses, attaches the response body and enforces
 * connection and content-length rules. A failure while sending is kept when the exchange is
 * retryable, so the server's response can still be read. Read errors are then reported together
 * with that earlier send failure.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public final class RetryInterceptor implements Interceptor {
    /**
     * Consulted only for status 101, where it causes an empty body to be attached instead of
     * opening the response stream.
     */
    public final boolean retryOnConnectionFailure;

    public RetryInterceptor(boolean retryOnConnectionFailure) {
        this.retryOnConnectionFailure = retryOnConnectionFailure;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        RealChain realChain = (RealChain) chain;
        Exchange exchange = realChain.exchange;
        KotlinIntrinsics.checkNotNull(exchange);
        Request request = realChain.request;
        RequestBody requestBody = request.body;
        // Taken before any bytes are written and recorded as the response's sent time.
        long currentTimeMillis = System.currentTimeMillis();
        Response.ResponseBuilder responseBuilder = null;
        // Tracks whether finishResponse is still owed, so it is called at most once across all
        // header reads.
        boolean invokeStartEvent = true;
        IOException sendException = null;
        try {
            exchange.writeRequestHeaders(request);
            // Methods without a request body, or requests whose body is null, mark the request
            // message as done right after the headers.
            if (!SampleActionHandler.isWriteMethod(request.method) || requestBody == null) {
                exchange.transmitter.exchangeMessageDone(exchange, true, false, null);
            } else {
                // With 100-continue, the headers are flushed and the response headers are read
                // before the body is sent. If that read yields a builder, the body is never
                // written.
                if (StringUtils2.equalsIgnoreCase("100-continue", request.header("Expect"))) {
                    try {
                        exchange.codec.flushRequest();
                    } catch (IOException e) {
                        exchange.eventListener.requestFailed(exchange.transmitter, e);
                        exchange.onError(e);
                        throw e;
                    }
                    responseBuilder = exchange.readResponseHeaders(true);
                    exchange.finishResponse();
                    invokeStartEvent = false;
                }
                if (responseBuilder == null) {
                    Sink buffer = Okio.buffer(exchange.createRequestBody(request));
                    requestBody.writeTo(buffer);
                    buffer.close();
                } else {
                    exchange.transmitter.exchangeMessageDone(exchange, true, false, null);
                    // When the body was skipped, the connection is barred from new exchanges
                    // unless it is multiplexed.
                    if (!exchange.connection.isMultiplexed()) {
                        exchange.codec.connection().noNewExchanges();
                    }
                }
            }
            try {
                exchange.codec.finishRequest();
            } catch (IOException e) {
                exchange.eventListener.requestFailed(exchange.transmitter, e);
                exchange.onError(e);
                throw e;
            }
        } catch (IOException e) {
            // Route failures and non-retryable exchanges propagate at once. Other send failures
            // are held so the response can still be read.
            if (e instanceof RouteException) {
                throw e;
            }
            if (!exchange.retryable) {
                throw e;
            }
            sendException = e;
        }
        try {
            if (responseBuilder == null) {
                responseBuilder = exchange.readResponseHeaders(false);
                KotlinIntrinsics.checkNotNull(responseBuilder);
                if (invokeStartEvent) {
                    exchange.finishResponse();
                    invokeStartEvent = false;
                }
            }
            // Each builder is stamped with the request, the connection's protocol and both
            // timestamps before it is built.
            responseBuilder.request = request;
            responseBuilder.protocol = exchange.connection.protocol;
            responseBuilder.sentRequestAtMillis = currentTimeMillis;
            responseBuilder.receivedResponseAtMillis = System.currentTimeMillis();
            Response build = responseBuilder.build();
            int code = build.code;
            // Informational response (100 or 102..199): read the real response headers
            if (code == 100 || (102 <= code && code < 200)) {
                Response.ResponseBuilder readResponseHeaders2 = exchange.readResponseHeaders(false);
                KotlinIntrinsics.checkNotNull(readResponseHeaders2);
                if (invokeStartEvent) {
                    exchange.finishResponse();
                }
                readResponseHeaders2.request = request;
                readResponseHeaders2.protocol = exchange.connection.protocol;
                readResponseHeaders2.sentRequestAtMillis = currentTimeMillis;
                readResponseHeaders2.receivedResponseAtMillis = System.currentTimeMillis();
                build = readResponseHeaders2.build();
                code = build.code;
            }
            exchange.eventListener.responseHeadersEnd(exchange.transmitter, build);
            Response.ResponseBuilder bodyBuilder;
            ResponseBody body;
            // A 101 response with the flag set gets an empty body; every other code opens the real
            // response body.
            if (this.retryOnConnectionFailure && code == 101) {
                bodyBuilder = new Response.ResponseBuilder(build);
                body = HttpUtil.EMPTY_RESPONSE_BODY;
            } else {
                bodyBuilder = new Response.ResponseBuilder(build);
                body = exchange.openResponseBody(build);
            }
            bodyBuilder.body = body;
            Response response4 = bodyBuilder.build();
            // A "close" Connection header on either the request or the response prevents the
            // connection from being reused.
            if (StringUtils2.equalsIgnoreCase("close", response4.request.header("Connection")) || StringUtils2.equalsIgnoreCase("close", Response.header(response4, "Connection"))) {
                exchange.codec.connection().noNewExchanges();
            }
            // Responses 204 and 205 must have no content. For example, 204 with Content-Length 12
            // throws "HTTP 204 had non-zero Content-Length: 12", while an unknown length of -1
            // passes.
            if (code == 204 || code == 205) {
                ResponseBody responseBody = response4.body;
                if ((responseBody != null ? responseBody.contentLength() : -1L) > 0L) {
                    ResponseBody responseBody3 = response4.body;
                    throw new ProtocolException("HTTP " + code + " had non-zero Content-Length: " + (responseBody3 != null ? Long.valueOf(responseBody3.contentLength()) : null));
                }
            }
            return response4;
        } catch (IOException e4) {
            // If sending had already failed, the read error is attached as suppressed to that send
            // failure, and the send failure is thrown.
            if (sendException != null) {
                BiReportUtils.addSuppressedException(sendException, e4);
                throw sendException;
            }
            throw e4;
        }
    }
}
