// Stand-in for ExoPlayer 2.11's DefaultDownloadIndex: keeps downloads in a table of the
// DatabaseProvider's SQLite database.
package com.google.android.exoplayer2.offline;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.database.DatabaseProvider;
import java.util.ArrayList;
import java.util.List;

public final class DefaultDownloadIndex implements WritableDownloadIndex {

  private static final String TABLE = "ExoPlayerDownloads";
  private static final String[] COLUMNS = {
    "id", "mime_type", "uri", "stream_keys", "custom_cache_key", "data", "state",
    "start_time_ms", "update_time_ms", "content_length", "stop_reason", "failure_reason",
    "bytes_downloaded"
  };

  private final DatabaseProvider databaseProvider;
  private boolean tableCreated;

  public DefaultDownloadIndex(DatabaseProvider databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  private synchronized SQLiteDatabase database(boolean writable) {
    SQLiteDatabase db = databaseProvider.getWritableDatabase();
    if (!tableCreated) {
      db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id TEXT PRIMARY KEY NOT NULL,"
          + " mime_type TEXT, uri TEXT NOT NULL, stream_keys TEXT NOT NULL,"
          + " custom_cache_key TEXT, data BLOB NOT NULL, state INTEGER NOT NULL,"
          + " start_time_ms INTEGER NOT NULL, update_time_ms INTEGER NOT NULL,"
          + " content_length INTEGER NOT NULL, stop_reason INTEGER NOT NULL,"
          + " failure_reason INTEGER NOT NULL, bytes_downloaded INTEGER NOT NULL)");
      tableCreated = true;
    }
    return writable ? db : databaseProvider.getReadableDatabase();
  }

  @Nullable
  @Override
  public Download getDownload(String id) {
    try (Cursor cursor =
        database(false).query(TABLE, COLUMNS, "id = ?", new String[] {id}, null, null, null)) {
      return cursor.moveToFirst() ? read(cursor) : null;
    }
  }

  @Override
  public DownloadCursor getDownloads(int... states) {
    String selection = null;
    String[] args = null;
    if (states.length > 0) {
      args = new String[states.length];
      String[] marks = new String[states.length];
      for (int i = 0; i < states.length; i++) {
        args[i] = Integer.toString(states[i]);
        marks[i] = "?";
      }
      selection = "state IN (" + TextUtils.join(",", marks) + ")";
    }
    List<Download> downloads = new ArrayList<>();
    try (Cursor cursor =
        database(false).query(TABLE, COLUMNS, selection, args, null, null, "start_time_ms ASC")) {
      while (cursor.moveToNext()) {
        downloads.add(read(cursor));
      }
    }
    // Unlike ExoPlayer's index, which wraps a live database cursor, this reads every matching row
    // into a list first, so rows written afterwards are not seen, and close only moves the
    // position past the end.
    return new DownloadCursor() {
      private int position = -1;

      @Override
      public Download getDownload() {
        return downloads.get(position);
      }

      @Override
      public int getCount() {
        return downloads.size();
      }

      @Override
      public boolean moveToNext() {
        if (position + 1 >= downloads.size()) {
          return false;
        }
        position++;
        return true;
      }

      @Override
      public void close() {
        position = downloads.size();
      }
    };
  }

  @Override
  public void putDownload(Download download) {
    DownloadRequest request = download.request;
    ContentValues values = new ContentValues();
    values.put("id", request.id);
    values.put("mime_type", request.type);
    values.put("uri", request.uri.toString());
    values.put("stream_keys", TextUtils.join(",", request.streamKeys));
    values.put("custom_cache_key", request.customCacheKey);
    values.put("data", request.data);
    values.put("state", download.state);
    values.put("start_time_ms", download.startTimeMs);
    values.put("update_time_ms", download.updateTimeMs);
    values.put("content_length", download.contentLength);
    values.put("stop_reason", download.stopReason);
    values.put("failure_reason", download.failureReason);
    values.put("bytes_downloaded", download.getBytesDownloaded());
    // Database errors propagate here as SQLite runtime exceptions, where ExoPlayer's index wraps
    // them in DatabaseIOException.
    database(true).replace(TABLE, null, values);
  }

  @Override
  public void removeDownload(String id) {
    database(true).delete(TABLE, "id = ?", new String[] {id});
  }

  private static Download read(Cursor cursor) {
    List<StreamKey> streamKeys = new ArrayList<>();
    String keys = cursor.getString(3);
    if (!TextUtils.isEmpty(keys)) {
      for (String key : keys.split(",")) {
        streamKeys.add(StreamKey.parse(key));
      }
    }
    DownloadRequest request = new DownloadRequest(cursor.getString(0), cursor.getString(1),
        Uri.parse(cursor.getString(2)), streamKeys, cursor.getString(4), cursor.getBlob(5));
    return new Download(request, cursor.getInt(6), cursor.getLong(7), cursor.getLong(8),
        cursor.getLong(9), cursor.getInt(10), cursor.getInt(11), cursor.getLong(12));
  }
}
