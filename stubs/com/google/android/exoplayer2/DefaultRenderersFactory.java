// Stand-in for ExoPlayer 2.11's DefaultRenderersFactory: keeps the context and the extension
// renderer mode; no renderer is built (nothing is decoded or drawn).
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {

  public static final int EXTENSION_RENDERER_MODE_OFF = 0;
  public static final int EXTENSION_RENDERER_MODE_ON = 1;
  public static final int EXTENSION_RENDERER_MODE_PREFER = 2;

  private final Context context;
  private int extensionRendererMode = EXTENSION_RENDERER_MODE_OFF;

  public DefaultRenderersFactory(Context context) {
    this.context = context;
  }

  public DefaultRenderersFactory setExtensionRendererMode(int extensionRendererMode) {
    this.extensionRendererMode = extensionRendererMode;
    return this;
  }

  public int getExtensionRendererMode() {
    return extensionRendererMode;
  }

  public Context getContext() {
    return context;
  }
}
