/*
 * Stand-in for com.truecaller.android.sdk.TruecallerSdkScope (Truecaller SDK 2.x, not served
 * here): the callback and the look of the consent screen the app asks for.
 */
package com.truecaller.android.sdk;

import android.content.Context;

public class TruecallerSdkScope {
    final Context context;
    final ITrueCallback callback;
    final int consentMode;
    final String privacyPolicyUrl;
    final String termsOfServiceUrl;

    /**
     * Only the context, callback, consent mode and the two URLs carry over; the button, text,
     * shape, footer and title options set on the Builder stay there and are dropped, while the
     * SDK's scope keeps them to draw its consent screen.
     */
    private TruecallerSdkScope(Builder builder) {
        this.context = builder.context;
        this.callback = builder.callback;
        this.consentMode = builder.consentMode;
        this.privacyPolicyUrl = builder.privacyPolicyUrl;
        this.termsOfServiceUrl = builder.termsOfServiceUrl;
    }

    public static class Builder {
        private final Context context;
        private final ITrueCallback callback;
        private int consentMode;
        private int buttonColor;
        private int buttonTextColor;
        private int loginTextPrefix;
        private int loginTextSuffix;
        private int ctaTextPrefix;
        private int buttonShapeOptions;
        private int footerType;
        private int consentTitleOption;
        private String privacyPolicyUrl;
        private String termsOfServiceUrl;

        public Builder(Context context, ITrueCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        public Builder consentMode(int consentMode) {
            this.consentMode = consentMode;
            return this;
        }

        public Builder buttonColor(int buttonColor) {
            this.buttonColor = buttonColor;
            return this;
        }

        public Builder buttonTextColor(int buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
            return this;
        }

        public Builder loginTextPrefix(int loginTextPrefix) {
            this.loginTextPrefix = loginTextPrefix;
            return this;
        }

        public Builder loginTextSuffix(int loginTextSuffix) {
            this.loginTextSuffix = loginTextSuffix;
            return this;
        }

        public Builder ctaTextPrefix(int ctaTextPrefix) {
            this.ctaTextPrefix = ctaTextPrefix;
            return this;
        }

        public Builder buttonShapeOptions(int buttonShapeOptions) {
            this.buttonShapeOptions = buttonShapeOptions;
            return this;
        }

        public Builder footerType(int footerType) {
            this.footerType = footerType;
            return this;
        }

        public Builder consentTitleOption(int consentTitleOption) {
            this.consentTitleOption = consentTitleOption;
            return this;
        }

        public Builder privacyPolicyUrl(String privacyPolicyUrl) {
            this.privacyPolicyUrl = privacyPolicyUrl;
            return this;
        }

        public Builder termsOfServiceUrl(String termsOfServiceUrl) {
            this.termsOfServiceUrl = termsOfServiceUrl;
            return this;
        }

        public TruecallerSdkScope build() {
            return new TruecallerSdkScope(this);
        }
    }
}
