package app.databinding.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class PdfLoadingBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final View contentContainer;
  public final ImageView downloadImage;
  public final TextView downloadProgressText;
  public final TextView pdfReadyText;
  public final View progressIndicator;

  private PdfLoadingBinding(FrameLayout rootView, View contentContainer, ImageView downloadImage, TextView downloadProgressText, TextView pdfReadyText, View progressIndicator) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.downloadImage = downloadImage;
    this.downloadProgressText = downloadProgressText;
    this.pdfReadyText = pdfReadyText;
    this.progressIndicator = progressIndicator;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PdfLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PdfLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pdf_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PdfLoadingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.content_container;
      View contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }
      id = R.id.download_image;
      ImageView downloadImage = rootView.findViewById(id);
      if (downloadImage == null) {
        break missingId;
      }
      id = R.id.download_progress_text;
      TextView downloadProgressText = rootView.findViewById(id);
      if (downloadProgressText == null) {
        break missingId;
      }
      id = R.id.pdf_ready_text;
      TextView pdfReadyText = rootView.findViewById(id);
      if (pdfReadyText == null) {
        break missingId;
      }
      id = R.id.progress_indicator;
      View progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }
      return new PdfLoadingBinding((FrameLayout) rootView, contentContainer, downloadImage, downloadProgressText, pdfReadyText, progressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
