// Stand-in for ExoPlayer 2.11's ExoMediaCrypto: the crypto object of a DRM session. The project
// keeps its own copy of the DRM session manager interface (app.drm), whose key type is
// app.drm.DrmSessionKey; ExoPlayer's crypto objects are of that type.
package com.google.android.exoplayer2.drm;

import app.drm.DrmSessionKey;

public interface ExoMediaCrypto extends DrmSessionKey {}
