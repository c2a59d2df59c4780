/*
 * Interceptor in an HTTP call chain that chooses between a cached response and the network. It
 * builds a CacheStrategy from the request. It then answers 504 when neither source is available,
 * returns the cached response when no network request is needed, or forwards the request down the
 * chain and combines the result with any cached response. Each outcome is reported to the call's
 * event listener, with BaseEventListener.NONE as the fallback. CacheHeaders supplies the body
 * stripping and header checks used by the cache-hit and network branches.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class CacheInterceptor implements Interceptor {
	/**
	 * One shared instance holds the header checks used when merging headers after a 304.
	 */
	public static final CacheHeaders headerFilter = new CacheHeaders();

	public CacheInterceptor() {
	}

	@Override
	public final Response intercept(Chain chain) throws IOException {
		RealInterceptorChain realChain = (RealInterceptorChain) chain;
		CallContext call = realChain.call;
		System.currentTimeMillis();
		Request request = realChain.request;
		CacheStrategy strategy = new CacheStrategy(request, null);
		// An only-if-cached request gets a strategy built with neither a network request nor a
		// cached response.
		if (request.cacheControl().onlyIfCached) {
			strategy = new CacheStrategy(null, null);
		}

		Request networkRequest = strategy.networkRequest;
		Response cacheResponse = strategy.cacheResponse;

		CallContext realCall;
		// call is already a CallContext, so this test only screens out null.
		if (call instanceof CallContext) {
			realCall = call;
		} else {
			realCall = null;
		}

		BaseEventListener listener;
		if (realCall == null || (listener = realCall.eventListener) == null) {
			listener = BaseEventListener.NONE;
		}

		if (networkRequest == null && cacheResponse == null) {
			Response.Builder builder = new Response.Builder();
			builder.request(realChain.request);
			builder.protocol(Protocol.HTTP_1_1);
			// HTTP 504 with an empty body; sentRequestAtMillis is -1 because nothing was sent.
			builder.code = 504;
			builder.message = "Unsatisfiable Request (only-if-cached)";
			builder.body = EmptyBytes.EMPTY;
			builder.sentRequestAtMillis = -1L;
			builder.receivedResponseAtMillis = System.currentTimeMillis();
			Response response = builder.build();

			listener.satisfactionFailure(call, response);
			return response;
		}

		// Cache hit: the cached response is returned with a body-less copy of itself attached as
		// its cacheResponse.
		if (networkRequest == null) {
			Response.Builder builder = new Response.Builder(cacheResponse);
			builder.cacheResponse(CacheHeaders.stripBody(cacheResponse));
			Response response = builder.build();
			listener.cacheHit(call, response);
			return response;
		}

		if (cacheResponse != null) {
			// With both a cached response and a network request, the listener is told of a
			// conditional hit before the network call.
			listener.cacheConditionalHit(call, cacheResponse);
		}

		Response networkResponse = realChain.proceed(networkRequest);

		if (cacheResponse != null) {
			if (networkResponse.code == 304) {
				Response.Builder builder = new Response.Builder(cacheResponse);
				CacheHeaders filter = headerFilter;
				Headers cachedHeaders = cacheResponse.headers;
				Headers networkHeaders = networkResponse.headers;
				ArrayList<String> namesAndValues = new ArrayList<>(20);
				int count = cachedHeaders.namesAndValues.length / 2;

				for (int i = 0; i < count; ++i) {
					String name = cachedHeaders.name(i);
					String value = cachedHeaders.value(i);
					// Cached headers survive unless they are Warning values starting with 1. Of
					// the rest, content headers and hop-by-hop headers are kept, and end-to-end
					// headers are kept only when the 304 does not repeat them. For example, a
					// cached Date is dropped when the 304 carries a Date, and the network one is
					// added below.
					if (!StringReplacer.equalsIgnoreCase("Warning", name) || !StringReplacer.startsWith(value, "1", false)) {
						if (filter.isContentHeader(name) || !filter.isEndToEnd(name) || networkHeaders.get(name) == null) {
							namesAndValues.add(name);
							// Values are trimmed before they are stored.
							namesAndValues.add(StringHelper.trim(value).toString());
						}
					}
				}

				count = networkHeaders.namesAndValues.length / 2;

				for (int i = 0; i < count; ++i) {
					String name = networkHeaders.name(i);
					// From the 304, only end-to-end, non-content headers are added, so the cached
					// Content-Length, Content-Encoding and Content-Type are never overridden.
					if (!filter.isContentHeader(name) && filter.isEndToEnd(name)) {
						String value = networkHeaders.value(i);
						namesAndValues.add(name);
						namesAndValues.add(StringHelper.trim(value).toString());
					}
				}

				builder.headers = new Headers(namesAndValues.toArray(new String[0])).toHeaders();
				builder.sentRequestAtMillis = networkResponse.sentRequestAtMillis;
				builder.receivedResponseAtMillis = networkResponse.receivedResponseAtMillis;
				builder.cacheResponse(CacheHeaders.stripBody(cacheResponse));
				Response strippedNetwork = CacheHeaders.stripBody(networkResponse);
				builder.checkSupportResponse("networkResponse", strippedNetwork);
				builder.networkResponse = strippedNetwork;
				builder.build();

				ResponseBody networkBody = networkResponse.body;
				networkBody.close();
				// no cache is attached, so recording the conditional hit fails
				throw new NullPointerException();
			}

			// When the network did not answer 304, the cached body is closed quietly and the
			// network response is used instead.
			ResponseBody cachedBody = cacheResponse.body;
			if (cachedBody != null) {
				EmptyBytes.closeQuietly(cachedBody);
			}
		}

		// The returned response keeps the network body, while its cacheResponse and
		// networkResponse links are body-less copies.
		Response.Builder builder = new Response.Builder(networkResponse);
		builder.cacheResponse(CacheHeaders.stripBody(cacheResponse));
		Response strippedNetwork = CacheHeaders.stripBody(networkResponse);
		builder.checkSupportResponse("networkResponse", strippedNetwork);
		builder.networkResponse = strippedNetwork;
		return builder.build();
	}

	public static final class CacheHeaders {
		public CacheHeaders() {
		}

		/**
		 * Returns the same response when it is null or has no body; otherwise returns a copy with
		 * the body set to null.
		 */
		public static final Response stripBody(Response response) {
			ResponseBody body = response != null ? response.body : null;
			if (body != null) {
				Response.Builder builder = new Response.Builder(response);
				builder.body = null;
				response = builder.build();
			}

			return response;
		}

		/**
		 * True only for Content-Length, Content-Encoding and Content-Type, compared without case.
		 */
		public final boolean isContentHeader(String name) {
			boolean matched;
			if (StringReplacer.equalsIgnoreCase("Content-Length", name)) {
				matched = true;
			} else {
				matched = false;
			}

			if (!matched) {
				if (StringReplacer.equalsIgnoreCase("Content-Encoding", name)) {
					matched = true;
				} else {
					matched = false;
				}

				if (!matched) {
					if (StringReplacer.equalsIgnoreCase("Content-Type", name)) {
						matched = true;
					} else {
						matched = false;
					}

					if (!matched) {
						return false;
					}
				}
			}

			return true;
		}

		// true for headers that are not hop-by-hop
		public final boolean isEndToEnd(String name) {
			boolean matched;
			if (StringReplacer.equalsIgnoreCase("Connection", name)) {
				matched = true;
			} else {
				matched = false;
			}

			if (!matched) {
				if (StringReplacer.equalsIgnoreCase("Keep-Alive", name)) {
					matched = true;
				} else {
					matched = false;
				}

				if (!matched) {
					if (StringReplacer.equalsIgnoreCase("Proxy-Authenticate", name)) {
						matched = true;
					} else {
						matched = false;
					}

					if (!matched) {
						if (StringReplacer.equalsIgnoreCase("Proxy-Authorization", name)) {
							matched = true;
						} else {
							matched = false;
						}

						if (!matched) {
							if (StringReplacer.equalsIgnoreCase("TE", name)) {
								matched = true;
							} else {
								matched = false;
							}

							if (!matched) {
								if (StringReplacer.equalsIgnoreCase("Trailers", name)) {
									matched = true;
								} else {
									matched = false;
								}

								if (!matched) {
									if (StringReplacer.equalsIgnoreCase("Transfer-Encoding", name)) {
										matched = true;
									} else {
										matched = false;
									}

									if (!matched) {
										if (StringReplacer.equalsIgnoreCase("Upgrade", name)) {
											matched = true;
										} else {
											matched = false;
										}

										matched = matched ? false : true;
										return matched;
									}
								}
							}
						}
					}
				}
			}

			matched = false;
			return matched;
		}
	}
}
