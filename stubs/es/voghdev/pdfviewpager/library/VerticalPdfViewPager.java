// Stand-in for PdfViewPager's VerticalPdfViewPager (es.voghdev.pdfviewpager is not served): a
// real ViewPager for PDF pages (the vertical paging gesture is not rebuilt).
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.util.AttributeSet;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class VerticalPdfViewPager extends ViewPager {

  public VerticalPdfViewPager(Context context) {
    super(context);
  }

  public VerticalPdfViewPager(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }
}
