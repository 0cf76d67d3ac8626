/*
 * Stand-in for com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
 * (Fresco's imagepipeline-okhttp3, not served here): a Fresco pipeline config whose network
 * fetches go through the app's OkHttp client.
 */
package com.facebook.imagepipeline.backends.okhttp3;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

import okhttp3.OkHttpClient;

public class OkHttpImagePipelineConfigFactory {
    private OkHttpImagePipelineConfigFactory() {
    }

    public static ImagePipelineConfig.Builder newBuilder(Context context, OkHttpClient okHttpClient) {
        return ImagePipelineConfig.newBuilder(context).setNetworkFetcher(new OkHttpNetworkFetcher(okHttpClient));
    }
}
