// Stand-in for ExoPlayer 2.11's ExoDatabaseProvider: the app's "exoplayer_internal.db".
package com.google.android.exoplayer2.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ExoDatabaseProvider extends SQLiteOpenHelper implements DatabaseProvider {

  public static final String DATABASE_NAME = "exoplayer_internal.db";
  private static final int VERSION = 1;

  public ExoDatabaseProvider(Context context) {
    super(context.getApplicationContext(), DATABASE_NAME, null, VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("PRAGMA user_version = " + VERSION);
  }

  /**
   * With no onDowngrade override, opening a newer database file throws here; ExoPlayer's provider
   * wipes the database instead.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("PRAGMA user_version = " + newVersion);
  }
}
