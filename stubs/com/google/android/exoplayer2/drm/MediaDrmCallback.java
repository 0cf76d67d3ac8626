// Stand-in for ExoPlayer 2.11's MediaDrmCallback: sends provisioning and key requests to a server.
package com.google.android.exoplayer2.drm;

import java.util.UUID;

public interface MediaDrmCallback {

  byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws Exception;

  byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception;
}
