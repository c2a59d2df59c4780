/*
 * Lets Retrofit interface methods return CompletableFuture. get inspects the declared return type
 * and either declines it or picks a body adapter or a Response adapter. Each adapter's adapt wraps
 * the Call in a DeferredCompletableFuture, enqueues the call and returns the future at once. The
 * matching callback later completes that future with the body, the Response or an exception, and
 * cancelling the future with interruption also cancels the Call.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A call adapter factory which uses {@link CompletableFuture} for asynchronous
 * execution. Supports {@code CompletableFuture<T>} and
 * {@code CompletableFuture<Response<T>>} return types.
 */
@IgnoreJRERequirement
public final class CompletableFutureCallAdapterFactory extends CallAdapter.Factory {
    /**
     * The factory holds no fields, so one shared instance can be registered with any number of
     * Retrofit builders.
     */
    public static final CompletableFutureCallAdapterFactory INSTANCE = new CompletableFutureCallAdapterFactory();

    @Override
    @Nullable
    public CallAdapter get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory does not handle the type, so Retrofit asks
        // the next registered factory.
        if (getRawType(returnType) != CompletableFuture.class) {
            return null;
        }
        // A raw CompletableFuture names no element type, so there would be nothing to hand to the
        // converter.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("CompletableFuture return type must be parameterized"
                    + " as CompletableFuture<Foo> or CompletableFuture<? extends Foo>");
        }
        // Wildcards reduce to their upper bound, so CompletableFuture<? extends Foo> yields Foo.
        Type innerType = getParameterUpperBound(0, (ParameterizedType) returnType);

        // Any inner type other than Response means only the body is delivered.
        if (getRawType(innerType) != Response.class) {
            return new BodyCallAdapter<>(innerType);
        }

        // A raw Response likewise leaves no body type to convert.
        if (!(innerType instanceof ParameterizedType)) {
            throw new IllegalStateException(
                    "Response must be parameterized"
                            + " as Response<Foo> or Response<? extends Foo>");
        }
        // For CompletableFuture<Response<Foo>> this yields Foo, which the converter must produce,
        // while the future itself carries the whole Response.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) innerType);
        return new ResponseCallAdapter<>(responseType);
    }

    @IgnoreJRERequirement
    public static final class DeferredCompletableFuture<T> extends CompletableFuture<T> {
        /**
         * Kept so that cancel can reach the in-flight request.
         */
        public final Call<?> call;

        public DeferredCompletableFuture(Call<?> call) {
            this.call = call;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // Only cancel(true) aborts the HTTP call. cancel(false) just marks the future
            // cancelled, and the call runs on; its later complete is ignored because the future is
            // already done.
            if (mayInterruptIfRunning) {
                call.cancel();
            }
            return super.cancel(mayInterruptIfRunning);
        }
    }

    @IgnoreJRERequirement
    public static final class BodyCallAdapter<R> implements CallAdapter {
        public final Type responseType;

        public BodyCallAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public Object adapt(Call call) {
            // The future exists before enqueue, so the callback always has a target even if the
            // call finishes immediately.
            DeferredCompletableFuture<R> future = new DeferredCompletableFuture<>(call);
            call.enqueue(new BodyCallback(future));
            return future;
        }

        @IgnoreJRERequirement
        public final class BodyCallback implements Callback<R> {
            public final CompletableFuture<R> future;

            public BodyCallback(CompletableFuture<R> future) {
                this.future = future;
            }

            @Override
            public void onResponse(Call<R> call, Response<R> response) {
                // Only 2xx counts as success here. A 404, for example, completes the future
                // exceptionally with an HttpException that keeps the Response, instead of
                // completing it with a null body.
                if (response.isSuccessful()) {
                    future.complete(response.body());
                } else {
                    future.completeExceptionally(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<R> call, Throwable t) {
                // Transport failures and errors raised while reading the response arrive here.
                future.completeExceptionally(t);
            }
        }
    }

    @IgnoreJRERequirement
    public static final class ResponseCallAdapter<R> implements CallAdapter {
        public final Type responseType;

        public ResponseCallAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public Object adapt(Call call) {
            // The future is typed as Response<R> while the callback receives Response<R> directly,
            // so the whole response is passed through unchanged.
            DeferredCompletableFuture<Response<R>> future = new DeferredCompletableFuture<>(call);
            call.enqueue(new ResponseCallback(future));
            return future;
        }

        @IgnoreJRERequirement
        public final class ResponseCallback implements Callback<R> {
            public final CompletableFuture<Response<R>> future;

            public ResponseCallback(CompletableFuture<Response<R>> future) {
                this.future = future;
            }

            /**
             * Any response, error status codes included, completes the future normally, and the
             * caller must check isSuccessful. Only onFailure makes this future fail.
             */
            @Override
            public void onResponse(Call<R> call, Response<R> response) {
                future.complete(response);
            }

            @Override
            public void onFailure(Call<R> call, Throwable t) {
                future.completeExceptionally(t);
            }
        }
    }
}
