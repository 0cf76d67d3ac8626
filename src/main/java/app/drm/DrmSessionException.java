package app.drm;

/**
 * Thrown for errors associated with a drm session.
 */
public final class DrmSessionException extends Exception {
  /**
   * The int argument is not stored; only the cause reaches Exception.
   */
  public DrmSessionException(int lineNumber, Exception e) {
    super(e);
  }
}
