// Stand-in for ExoPlayer 2.11's DatabaseProvider: the SQLite database ExoPlayer keeps its
// indexes in.
package com.google.android.exoplayer2.database;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseProvider {

  SQLiteDatabase getWritableDatabase();

  SQLiteDatabase getReadableDatabase();
}
