package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

/**
 * A call adapter factory which uses {@link CompletableFuture} for asynchronous
 * execution. Supports {@code CompletableFuture<T>} and
 * {@code CompletableFuture<ResponseHolder<T>>} return types.
 */
@IgnoreJRERequirement
public final class CompletableFutureCallAdapterFactory extends CallAdapter.Factory {
    public static final CompletableFutureCallAdapterFactory INSTANCE = new CompletableFutureCallAdapterFactory();

    @Override
    @Nullable
    public CallAdapter get(Type returnType, Annotation[] annotations) {
        // Returning null for any other return type lets another factory handle it.
        if (TypeHelper.getRawType(returnType) != CompletableFuture.class) {
            return null;
        }
        // A raw CompletableFuture has no type argument to take the body type from, so it is
        // rejected.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("CompletableFuture return type must be parameterized"
                    + " as CompletableFuture<Foo> or CompletableFuture<? extends Foo>");
        }
        // The upper bound is used so that "? extends Foo" resolves to Foo.
        Type innerType = TypeHelper.getParameterUpperBound(0, (ParameterizedType) returnType);

        // Any inner type other than ResponseHolder means only the body is delivered.
        if (TypeHelper.getRawType(innerType) != ResponseHolder.class) {
            return new BodyCallAdapter<>(innerType);
        }

        if (!(innerType instanceof ParameterizedType)) {
            throw new IllegalStateException(
                    "Response must be parameterized"
                            + " as Response<Foo> or Response<? extends Foo>");
        }
        Type responseType = TypeHelper.getParameterUpperBound(0, (ParameterizedType) innerType);
        // The adapter is built for the holder's own type argument, and the future completes with
        // the whole holder.
        return new ResponseCallAdapter<>(responseType);
    }

    @IgnoreJRERequirement
    public static final class DeferredCompletableFuture<T> extends CompletableFuture<T> {
        public final Call2<?> call;

        public DeferredCompletableFuture(Call2<?> call) {
            this.call = call;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // The underlying call is cancelled only when interruption is allowed, but the future
            // is marked cancelled either way.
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
        public Object adapt(Call2 call) {
            // The call is enqueued at once, and the returned future completes only from the
            // callback.
            DeferredCompletableFuture<R> future = new DeferredCompletableFuture<>(call);
            ((AsyncCall) call).enqueue(new BodyCallback(future));
            return future;
        }

        @IgnoreJRERequirement
        public final class BodyCallback implements Callback3<R> {
            public final CompletableFuture<R> future;

            public BodyCallback(CompletableFuture<R> future) {
                this.future = future;
            }

            @Override
            public void onResponse(Call2<R> call, ResponseHolder<R> response) {
                // The body is used only on success. Any other response fails the future with
                // ResponseException.
                if (response.isSuccessful()) {
                    future.complete(response.body);
                } else {
                    future.completeExceptionally(new ResponseException(response));
                }
            }

            @Override
            public void onFailure(Call2<R> call, Throwable t) {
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
        public Object adapt(Call2 call) {
            DeferredCompletableFuture<ResponseHolder<R>> future = new DeferredCompletableFuture<>(call);
            ((AsyncCall) call).enqueue(new ResponseCallback(future));
            return future;
        }

        @IgnoreJRERequirement
        public final class ResponseCallback implements Callback3<R> {
            public final CompletableFuture<ResponseHolder<R>> future;

            public ResponseCallback(CompletableFuture<ResponseHolder<R>> future) {
                this.future = future;
            }

            @Override
            public void onResponse(Call2<R> call, ResponseHolder<R> response) {
                // Completes normally even for unsuccessful responses; only onFailure completes the
                // future exceptionally.
                future.complete(response);
            }

            @Override
            public void onFailure(Call2<R> call, Throwable t) {
                future.completeExceptionally(t);
            }
        }
    }
}
