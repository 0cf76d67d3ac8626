// Stand-in for ExoPlayer 2.11's TransferListener: told of the bytes a data source transfers.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {

  void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytes);
}
