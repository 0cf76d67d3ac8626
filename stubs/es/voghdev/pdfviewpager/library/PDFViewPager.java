// Stand-in for PdfViewPager's PDFViewPager (es.voghdev.pdfviewpager is not served): a real
// ViewPager that shows a PDF adapter's pages.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.util.AttributeSet;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class PDFViewPager extends ViewPager {

  public PDFViewPager(Context context) {
    super(context);
  }

  public PDFViewPager(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }
}
