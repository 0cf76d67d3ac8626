// Stand-in for ExoPlayer 2.11's DashUtil: loads a DASH manifest (MPD) through a DataSource and
// reads its duration, periods, adaptation sets, representations and DRM scheme data; finds DRM
// data in a representation's initialization segment ('pssh' boxes).
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.util.Base64;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class DashUtil {

  /**
   * Unlike ExoPlayer's xs:duration parsing, this pattern matches no years, months or minus sign,
   * so a value such as P1Y gets the default.
   */
  private static final Pattern DURATION =
      Pattern.compile("^P(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:([\\d.]+)S)?)?$");

  private DashUtil() {}

  public static DashManifest loadManifest(DataSource dataSource, Uri uri) throws IOException {
    byte[] bytes = readAll(dataSource, uri);
    Element mpd;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(false);
      mpd = factory.newDocumentBuilder().parse(new ByteArrayInputStream(bytes)).getDocumentElement();
    } catch (Exception e) {
      throw new IOException("Could not parse the DASH manifest at " + uri, e);
    }
    Uri baseUri = resolveBase(uri, mpd);
    List<Period> periods = new ArrayList<>();
    for (Element period : children(mpd, "Period")) {
      Uri periodBase = resolveBase(baseUri, period);
      List<AdaptationSet> sets = new ArrayList<>();
      for (Element set : children(period, "AdaptationSet")) {
        sets.add(parseAdaptationSet(periodBase, set, sets.size()));
      }
      // A Period without start gets 0 here, while ExoPlayer's parser takes it from the previous
      // period's start plus its duration.
      periods.add(new Period(attr(period, "id"), parseDurationMs(attr(period, "start"), 0), sets));
    }
    return new DashManifest(
        parseDurationMs(attr(mpd, "mediaPresentationDuration"), C.TIME_UNSET),
        "dynamic".equals(attr(mpd, "type")),
        periods);
  }

  @Nullable
  public static Format loadFormatWithDrmInitData(
      DataSource dataSource, int trackType, Representation representation) throws IOException {
    if (representation.format.drmInitData != null) {
      return representation.format;
    }
    Uri initializationUri = representation.getInitializationUri();
    if (initializationUri == null) {
      return null;
    }
    List<DrmInitData.SchemeData> schemeDatas = findPsshBoxes(readAll(dataSource, initializationUri));
    return schemeDatas.isEmpty()
        ? null
        : representation.format.copyWithDrmInitData(new DrmInitData("cenc", schemeDatas));
  }

  private static AdaptationSet parseAdaptationSet(Uri base, Element set, int index) {
    Uri setBase = resolveBase(base, set);
    List<DrmInitData.SchemeData> setDrm = parseContentProtections(set);
    Element setTemplate = first(set, "SegmentTemplate");
    int type = trackType(attr(set, "contentType"), attr(set, "mimeType"));
    List<Representation> representations = new ArrayList<>();
    for (Element rep : children(set, "Representation")) {
      String mimeType = attr(rep, "mimeType") != null ? attr(rep, "mimeType") : attr(set, "mimeType");
      if (type == C.TRACK_TYPE_UNKNOWN) {
        type = trackType(null, mimeType);
      }
      List<DrmInitData.SchemeData> drm = new ArrayList<>(setDrm);
      drm.addAll(parseContentProtections(rep));
      Format format = new Format(attr(rep, "id"), mimeType, intAttr(rep, "bandwidth"),
          intAttr(rep, "width"), intAttr(rep, "height"),
          drm.isEmpty() ? null : new DrmInitData("cenc", drm));
      Element template = first(rep, "SegmentTemplate") != null ? first(rep, "SegmentTemplate") : setTemplate;
      Uri repBase = resolveBase(setBase, rep);
      Uri init = null;
      if (template != null && attr(template, "initialization") != null) {
        String path = attr(template, "initialization")
            .replace("$RepresentationID$", format.id != null ? format.id : "")
            .replace("$Bandwidth$", Integer.toString(format.bitrate));
        init = resolve(repBase, path);
      } else if (first(rep, "BaseURL") != null) {
        // With only a BaseURL, the whole file is read as initialization data; ExoPlayer reads just
        // the byte range that SegmentBase's Initialization element gives.
        init = repBase;
      }
      representations.add(new Representation(format, init));
    }
    String id = attr(set, "id");
    // A missing id becomes the set's position in its period; ExoPlayer's parser gives such a set
    // AdaptationSet.ID_UNSET instead.
    return new AdaptationSet(id != null ? Integer.parseInt(id) : index, type, representations);
  }

  private static List<DrmInitData.SchemeData> parseContentProtections(Element parent) {
    List<DrmInitData.SchemeData> result = new ArrayList<>();
    for (Element protection : children(parent, "ContentProtection")) {
      String scheme = attr(protection, "schemeIdUri");
      if (scheme == null || !scheme.toLowerCase(Locale.US).startsWith("urn:uuid:")) {
        continue;
      }
      UUID uuid = UUID.fromString(scheme.substring("urn:uuid:".length()));
      byte[] data = null;
      for (Node child = protection.getFirstChild(); child != null; child = child.getNextSibling()) {
        if (child instanceof Element && ((Element) child).getTagName().endsWith("pssh")) {
          data = Base64.decode(child.getTextContent().trim(), Base64.DEFAULT);
        }
      }
      result.add(new DrmInitData.SchemeData(uuid, "video/mp4", data));
    }
    return result;
  }

  /** Finds the 'pssh' boxes in the top level of an MP4 initialization segment. */
  private static List<DrmInitData.SchemeData> findPsshBoxes(byte[] data) {
    List<DrmInitData.SchemeData> result = new ArrayList<>();
    scanBoxes(data, 0, data.length, result);
    return result;
  }

  private static void scanBoxes(byte[] data, int start, int end, List<DrmInitData.SchemeData> out) {
    int position = start;
    while (position + 8 <= end) {
      int size = readInt(data, position);
      String type = new String(data, position + 4, 4);
      if (size < 8 || position + size > end) {
        return;
      }
      if ("pssh".equals(type) && size >= 32) {
        long most = ((long) readInt(data, position + 12) << 32) | (readInt(data, position + 16) & 0xFFFFFFFFL);
        long least = ((long) readInt(data, position + 20) << 32) | (readInt(data, position + 24) & 0xFFFFFFFFL);
        byte[] box = new byte[size];
        System.arraycopy(data, position, box, 0, size);
        out.add(new DrmInitData.SchemeData(new UUID(most, least), "video/mp4", box));
      } else if ("moov".equals(type)) {
        scanBoxes(data, position + 8, position + size, out);
      }
      position += size;
    }
  }

  private static int readInt(byte[] data, int position) {
    return ((data[position] & 0xFF) << 24) | ((data[position + 1] & 0xFF) << 16)
        | ((data[position + 2] & 0xFF) << 8) | (data[position + 3] & 0xFF);
  }

  private static int trackType(@Nullable String contentType, @Nullable String mimeType) {
    String kind = contentType != null ? contentType : mimeType;
    if (kind == null) {
      return C.TRACK_TYPE_UNKNOWN;
    }
    if (kind.startsWith("video")) {
      return C.TRACK_TYPE_VIDEO;
    }
    if (kind.startsWith("audio")) {
      return C.TRACK_TYPE_AUDIO;
    }
    if (kind.startsWith("text") || kind.startsWith("application")) {
      return C.TRACK_TYPE_TEXT;
    }
    return C.TRACK_TYPE_UNKNOWN;
  }

  private static long parseDurationMs(@Nullable String value, long defaultValue) {
    if (value == null) {
      return defaultValue;
    }
    Matcher matcher = DURATION.matcher(value.trim());
    if (!matcher.matches()) {
      return defaultValue;
    }
    double seconds = 0;
    seconds += matcher.group(1) != null ? Double.parseDouble(matcher.group(1)) * 86400 : 0;
    seconds += matcher.group(2) != null ? Double.parseDouble(matcher.group(2)) * 3600 : 0;
    seconds += matcher.group(3) != null ? Double.parseDouble(matcher.group(3)) * 60 : 0;
    seconds += matcher.group(4) != null ? Double.parseDouble(matcher.group(4)) : 0;
    return Math.round(seconds * 1000);
  }

  private static Uri resolveBase(Uri base, Element element) {
    Element baseUrl = first(element, "BaseURL");
    return baseUrl == null ? base : resolve(base, baseUrl.getTextContent().trim());
  }

  private static Uri resolve(Uri base, String reference) {
    return Uri.parse(java.net.URI.create(base.toString()).resolve(reference).toString());
  }

  private static byte[] readAll(DataSource dataSource, Uri uri) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      dataSource.open(new DataSpec(uri));
      byte[] buffer = new byte[8192];
      int read;
      while ((read = dataSource.read(buffer, 0, buffer.length)) != -1) {
        out.write(buffer, 0, read);
      }
    } finally {
      dataSource.close();
    }
    return out.toByteArray();
  }

  @Nullable
  private static String attr(Element element, String name) {
    return element.hasAttribute(name) ? element.getAttribute(name) : null;
  }

  private static int intAttr(Element element, String name) {
    String value = attr(element, name);
    return value != null ? Integer.parseInt(value) : Format.NO_VALUE;
  }

  @Nullable
  private static Element first(Element parent, String tag) {
    List<Element> found = children(parent, tag);
    return found.isEmpty() ? null : found.get(0);
  }

  private static List<Element> children(Element parent, String tag) {
    List<Element> result = new ArrayList<>();
    for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof Element && ((Element) child).getTagName().equals(tag)) {
        result.add((Element) child);
      }
    }
    return result;
  }
}
