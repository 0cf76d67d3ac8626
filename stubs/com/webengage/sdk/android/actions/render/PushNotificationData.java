/*
 * Stand-in for com.webengage.sdk.android.actions.render.PushNotificationData (WebEngage SDK, not
 * served here): the content of one push as the SDK hands it to a custom renderer.
 */
package com.webengage.sdk.android.actions.render;

import android.os.Bundle;

/**
 * Holds a push's content exactly as given. The big-picture style object and the custom-data Bundle
 * are never null here, even when the URL or the Bundle passed in is null.
 */
public class PushNotificationData {
    private final String variationId;
    private final String title;
    private final String contentText;
    private final CallToAction primeCallToAction;
    private final BigPictureStyle bigPictureStyleData;
    private final Bundle customData;

    public PushNotificationData(String variationId, String title, String contentText,
                                CallToAction primeCallToAction, String bigPictureUrl, Bundle customData) {
        this.variationId = variationId;
        this.title = title;
        this.contentText = contentText;
        this.primeCallToAction = primeCallToAction;
        this.bigPictureStyleData = new BigPictureStyle(bigPictureUrl);
        this.customData = customData != null ? customData : new Bundle();
    }

    public String getVariationId() {
        return variationId;
    }

    public String getTitle() {
        return title;
    }

    public String getContentText() {
        return contentText;
    }

    public CallToAction getPrimeCallToAction() {
        return primeCallToAction;
    }

    public BigPictureStyle getBigPictureStyleData() {
        return bigPictureStyleData;
    }

    public Bundle getCustomData() {
        return customData;
    }

    public static class BigPictureStyle {
        private final String bigPictureUrl;

        BigPictureStyle(String bigPictureUrl) {
            this.bigPictureUrl = bigPictureUrl;
        }

        public String getBigPictureUrl() {
            return bigPictureUrl;
        }
    }

    @Override
    public String toString() {
        return "PushNotificationData{variationId=" + variationId + ", title=" + title + "}";
    }
}
