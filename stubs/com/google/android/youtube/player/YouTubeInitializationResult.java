// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (Google's API jar was
// never on Maven): why initializing a player failed, or that it succeeded.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
  SUCCESS,
  INTERNAL_ERROR,
  UNKNOWN_ERROR,
  SERVICE_MISSING,
  SERVICE_VERSION_UPDATE_REQUIRED,
  SERVICE_DISABLED,
  SERVICE_INVALID,
  ERROR_CONNECTING_TO_SERVICE,
  CLIENT_LIBRARY_UPDATE_REQUIRED,
  NETWORK_ERROR,
  DEVELOPER_KEY_INVALID,
  INVALID_APPLICATION_SIGNATURE;

  public boolean isUserRecoverableError() {
    return this == SERVICE_MISSING || this == SERVICE_VERSION_UPDATE_REQUIRED
        || this == SERVICE_DISABLED;
  }
}
