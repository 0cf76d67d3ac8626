// Stand-in for uCrop's UCrop (com.yalantis.ucrop is not served). No crop screen is rebuilt: start
// copies the image it is given to the destination uri and hands the fragment the result that
// uCrop's screen returns (REQUEST_CROP, RESULT_OK with the output uri, or RESULT_ERROR with the
// error when the image cannot be copied).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import java.io.InputStream;
import java.io.OutputStream;

public class UCrop {

  public static final int REQUEST_CROP = 69;
  public static final int RESULT_ERROR = 96;

  public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
  public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
  public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
  public static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
  public static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
  public static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
  public static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";

  private final Bundle cropOptionsBundle = new Bundle();

  private UCrop(Uri source, Uri destination) {
    cropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
    cropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
  }

  public static UCrop of(Uri source, Uri destination) {
    return new UCrop(source, destination);
  }

  public UCrop withAspectRatio(float x, float y) {
    cropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
    cropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
    return this;
  }

  public UCrop withMaxResultSize(int width, int height) {
    cropOptionsBundle.putInt(EXTRA_MAX_SIZE_X, width);
    cropOptionsBundle.putInt(EXTRA_MAX_SIZE_Y, height);
    return this;
  }

  public UCrop withOptions(Options options) {
    cropOptionsBundle.putAll(options.getOptionBundle());
    return this;
  }

  /**
   * Unlike uCrop, whose intent targets its crop activity, this intent names no activity to start
   * and carries only the option extras.
   */
  public Intent getIntent(Context context) {
    return new Intent().putExtras(cropOptionsBundle);
  }

  public void start(Context context, Fragment fragment) {
    start(context, fragment, REQUEST_CROP);
  }

  /**
   * Unlike uCrop, which opens its crop screen through the fragment's startActivityForResult, this
   * stub shows no screen. It copies the source bytes unchanged to the destination and posts the
   * result straight to the fragment's onActivityResult on the main thread. The aspect ratio,
   * maximum size and options put in the bundle are never applied.
   */
  public void start(Context context, Fragment fragment, int requestCode) {
    Intent result = getIntent(context);
    Uri source = cropOptionsBundle.getParcelable(EXTRA_INPUT_URI);
    Uri destination = cropOptionsBundle.getParcelable(EXTRA_OUTPUT_URI);
    int resultCode = Activity.RESULT_OK;
    try (InputStream in = open(context, source);
        OutputStream out = create(context, destination)) {
      if (in == null || out == null) {
        throw new java.io.FileNotFoundException("Cannot open " + (in == null ? source : destination));
      }
      byte[] buffer = new byte[16 * 1024];
      int read;
      while ((read = in.read(buffer)) != -1) {
        out.write(buffer, 0, read);
      }
    } catch (Exception e) {
      resultCode = RESULT_ERROR;
      result.putExtra(EXTRA_ERROR, e);
    }
    int code = resultCode;
    new Handler(Looper.getMainLooper())
        .post(() -> fragment.onActivityResult(requestCode, code, result));
  }

  @Nullable
  private static InputStream open(Context context, Uri uri) throws java.io.IOException {
    return ContentResolver.SCHEME_FILE.equals(uri.getScheme())
        ? new java.io.FileInputStream(uri.getPath())
        : context.getContentResolver().openInputStream(uri);
  }

  @Nullable
  private static OutputStream create(Context context, Uri uri) throws java.io.IOException {
    return ContentResolver.SCHEME_FILE.equals(uri.getScheme())
        ? new java.io.FileOutputStream(uri.getPath())
        : context.getContentResolver().openOutputStream(uri);
  }

  @Nullable
  public static Uri getOutput(Intent intent) {
    return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
  }

  @Nullable
  public static Throwable getError(Intent result) {
    return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
  }

  /** The crop screen's settings, kept in a Bundle. */
  public static class Options {

    public static final String EXTRA_COMPRESSION_QUALITY = "com.yalantis.ucrop.CompressionQuality";
    public static final String EXTRA_MAX_BITMAP_SIZE = "com.yalantis.ucrop.MaxBitmapSize";
    public static final String EXTRA_FREE_STYLE_CROP = "com.yalantis.ucrop.FreeStyleCrop";
    public static final String EXTRA_HIDE_BOTTOM_CONTROLS = "com.yalantis.ucrop.HideBottomControls";
    public static final String EXTRA_TOOL_BAR_COLOR = "com.yalantis.ucrop.ToolbarColor";
    public static final String EXTRA_STATUS_BAR_COLOR = "com.yalantis.ucrop.StatusBarColor";
    public static final String EXTRA_UCROP_COLOR_CONTROLS_WIDGET_ACTIVE =
        "com.yalantis.ucrop.UcropColorControlsWidgetActive";
    public static final String EXTRA_UCROP_WIDGET_COLOR_TOOLBAR = "com.yalantis.ucrop.UcropToolbarWidgetColor";

    private final Bundle optionBundle = new Bundle();

    public Bundle getOptionBundle() {
      return optionBundle;
    }

    public void setCompressionQuality(int compressQuality) {
      optionBundle.putInt(EXTRA_COMPRESSION_QUALITY, compressQuality);
    }

    public void setMaxBitmapSize(int maxBitmapSize) {
      optionBundle.putInt(EXTRA_MAX_BITMAP_SIZE, maxBitmapSize);
    }

    public void setFreeStyleCropEnabled(boolean enabled) {
      optionBundle.putBoolean(EXTRA_FREE_STYLE_CROP, enabled);
    }

    public void setHideBottomControls(boolean hide) {
      optionBundle.putBoolean(EXTRA_HIDE_BOTTOM_CONTROLS, hide);
    }

    public void setToolbarColor(int color) {
      optionBundle.putInt(EXTRA_TOOL_BAR_COLOR, color);
    }

    public void setStatusBarColor(int color) {
      optionBundle.putInt(EXTRA_STATUS_BAR_COLOR, color);
    }

    public void setActiveControlsWidgetColor(int color) {
      optionBundle.putInt(EXTRA_UCROP_COLOR_CONTROLS_WIDGET_ACTIVE, color);
    }

    public void setToolbarWidgetColor(int color) {
      optionBundle.putInt(EXTRA_UCROP_WIDGET_COLOR_TOOLBAR, color);
    }

    public void useSourceImageAspectRatio() {
      optionBundle.putFloat(EXTRA_ASPECT_RATIO_X, 0);
      optionBundle.putFloat(EXTRA_ASPECT_RATIO_Y, 0);
    }
  }
}
