// Stand-in for the Facebook share SDK's ShareLinkContent (com.facebook.android:facebook-share is
// not served): the link a share dialog posts, built through its Builder.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
  private final Uri contentUrl;

  private ShareLinkContent(Builder builder) {
    this.contentUrl = builder.contentUrl;
  }

  public Uri getContentUrl() {
    return contentUrl;
  }

  public static final class Builder {
    private Uri contentUrl;

    public Builder setContentUrl(Uri contentUrl) {
      this.contentUrl = contentUrl;
      return this;
    }

    public ShareLinkContent build() {
      return new ShareLinkContent(this);
    }
  }
}
