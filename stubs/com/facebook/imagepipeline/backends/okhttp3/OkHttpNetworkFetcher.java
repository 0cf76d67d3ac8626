/*
 * Stand-in for com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher (Fresco's
 * imagepipeline-okhttp3, not served here): fetches an image's bytes with OkHttp and hands the
 * response stream to Fresco; a cancelled request cancels the call.
 */
package com.facebook.imagepipeline.backends.okhttp3;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpNetworkFetcher extends BaseNetworkFetcher<FetchState> {
    private final OkHttpClient client;

    public OkHttpNetworkFetcher(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
        return new FetchState(consumer, context);
    }

    @Override
    public void fetch(FetchState fetchState, NetworkFetcher.Callback callback) {
        // Only the URI is sent in this stub, whereas Fresco's fetcher also adds a Range header for
        // partial fetches and reports queue, fetch and total times and image size through
        // getExtraMap.
        Request request = new Request.Builder().url(fetchState.getUri().toString()).get().build();
        Call call = client.newCall(request);
        fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
            @Override
            public void onCancellationRequested() {
                call.cancel();
            }
        });
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        callback.onFailure(new IOException("Unexpected HTTP code " + response.code()));
                        return;
                    }
                    long length = body.contentLength();
                    callback.onResponse(body.byteStream(), length < 0 || length > Integer.MAX_VALUE ? -1 : (int) length);
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    callback.onCancellation();
                } else {
                    callback.onFailure(e);
                }
            }
        });
    }
}
