// Stand-in for PdfViewPager's BasePDFPagerAdapter (es.voghdev.pdfviewpager is not served): a
// PagerAdapter over the pages of the PDF file it is given. No PDF renderer is rebuilt: it reads
// the file's page count from its page objects, and each page is a blank ImageView tagged with its
// page index.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BasePDFPagerAdapter extends PagerAdapter {

  private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

  protected final Context context;
  protected final String pdfPath;
  private int pageCount;
  private boolean closed;

  public BasePDFPagerAdapter(Context context, String pdfPath) {
    this.context = context;
    this.pdfPath = pdfPath;
    this.pageCount = countPages(new File(pdfPath));
  }

  private static int countPages(File file) {
    if (!file.isFile()) {
      return 0;
    }
    try (InputStream in = new FileInputStream(file)) {
      byte[] bytes = new byte[(int) file.length()];
      int offset = 0;
      int read;
      while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) > 0) {
        offset += read;
      }
      Matcher matcher = PAGE_OBJECT.matcher(new String(bytes, 0, offset, StandardCharsets.ISO_8859_1));
      int count = 0;
      while (matcher.find()) {
        count++;
      }
      return count;
    } catch (IOException e) {
      return 0;
    }
  }

  public String getPdfPath() {
    return pdfPath;
  }

  @Override
  public int getCount() {
    return pageCount;
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    ImageView page = new ImageView(context);
    page.setTag(position);
    container.addView(page, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return page;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    container.removeView((View) object);
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }

  /** Releases the file: the adapter then shows no pages. */
  public void close() {
    if (!closed) {
      closed = true;
      pageCount = 0;
      notifyDataSetChanged();
    }
  }
}
