// Stand-in for the Facebook share SDK's ShareDialog (com.facebook.android:facebook-share is not
// served): the plain stand-in hands the link to the system share sheet instead of the Facebook app.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
  private final Activity activity;

  public ShareDialog(Activity activity) {
    this.activity = activity;
  }

  public void show(ShareLinkContent content) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    if (content.getContentUrl() != null) {
      intent.putExtra(Intent.EXTRA_TEXT, content.getContentUrl().toString());
    }
    activity.startActivity(Intent.createChooser(intent, null));
  }

  public static void show(Activity activity, ShareLinkContent content) {
    new ShareDialog(activity).show(content);
  }
}
