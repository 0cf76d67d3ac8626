package com.dornerio.tbapp.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import appcontext.AppContextHolder
import com.dornerio.tbapp.models.courseVideo.notes.models.entities.Notes
import com.dornerio.tbapp.models.currentAffair.NewsCard
import com.dornerio.tbapp.models.liveClassPolling.db.PrinoVexQuestion
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.models.misc.VideoModule
import dao.BlogPostDao
import dao.NewsDao
import dao.NotesDao
import dao.PollDao
import dao.VideoModuleDao

/**
 * The app's database on the phone: saved blog posts, current affairs cards, watched video
 * intervals, class polls and the notes taken on modules. One instance for the whole app, built on first use from the
 * application's context.
 */
@Database(
    entities = [BlogPost::class, NewsCard::class, VideoModule::class, PrinoVexQuestion::class, Notes::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun blogPostDao(): BlogPostDao

    abstract fun newsDao(): NewsDao

    abstract fun videoModuleDao(): VideoModuleDao

    abstract fun pollDao(): PollDao

    abstract fun notesDao(): NotesDao

    companion object {
        private const val DATABASE_NAME = "tbapp.db"

        @Volatile
        private var instance: AppDatabase? = null

        @JvmStatic
        fun getInstance(): AppDatabase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    AppContextHolder.getContext(),
                    AppDatabase::class.java,
                    DATABASE_NAME
                )
                    // Screens read counts for their analytics on the main thread.
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build().also { instance = it }
            }
        }

        @JvmStatic
        fun getDatabase(): AppDatabase = getInstance()
    }
}
