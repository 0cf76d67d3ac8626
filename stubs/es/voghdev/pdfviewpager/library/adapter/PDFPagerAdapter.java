// Stand-in for PdfViewPager's PDFPagerAdapter (es.voghdev.pdfviewpager is not served): the
// zoomable pager adapter; the stand-in pages are the base adapter's.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;

public class PDFPagerAdapter extends BasePDFPagerAdapter {

  public PDFPagerAdapter(Context context, String pdfPath) {
    super(context, pdfPath);
  }
}
