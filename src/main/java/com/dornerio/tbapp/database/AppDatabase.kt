package com.dornerio.tbapp.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import appcontext.AppContextHolder
import com.dornerio.tbapp.database.configs.VideoDownloadConfig
import com.dornerio.tbapp.models.courseVideo.notes.models.entities.Notes
import com.dornerio.tbapp.models.courseVideo.rating.ReportIssue
import com.dornerio.tbapp.models.currentAffair.NewsCard
import com.dornerio.tbapp.models.dnd.DoubtSubjectItem
import com.dornerio.tbapp.models.liveClassPolling.db.PrinoVexQuestion
import com.dornerio.tbapp.models.liveClassPolling.db.SubmittedPrinoVexQuestions
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.models.misc.VideoModule
import com.dornerio.tbapp.models.tests.syncResponse.TestQuestionResponse
import dao.BlogPostDao
import dao.BookmarkDao
import dao.DoubtDao
import dao.FilterDao
import dao.NewsDao
import dao.NotesDao
import dao.PollDao
import dao.QuestionDao
import dao.ReportIssueDao
import dao.SuperService
import dao.VideoDownloadDao
import dao.VideoModuleDao

/**
 * The app's database on the phone: saved blog posts, current affairs cards and questions, watched
 * video intervals, class polls, video notes, doubt filters, offline video reports, downloaded
 * videos and test answers waiting to be synced. One instance for the whole app, built on first use from the
 * application's context.
 */
@Database(
    entities = [
        BlogPost::class, NewsCard::class, VideoModule::class, PrinoVexQuestion::class,
        Notes::class, DoubtSubjectItem::class, ReportIssue::class, QuestionData::class,
        VideoDownloadConfig::class, TestQuestionResponse::class, SubmittedPrinoVexQuestions::class
    ],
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

    abstract fun doubtDao(): DoubtDao

    abstract fun filterDao(): FilterDao

    abstract fun reportIssueDao(): ReportIssueDao

    abstract fun bookmarkDao(): BookmarkDao

    abstract fun questionDao(): QuestionDao

    abstract fun videoDownloadDao(): VideoDownloadDao

    /** The test answers given offline that wait to be synced. */
    abstract fun attemptDao(): SuperService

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

        /** The database of test attempts: its tables live in the app's one database. */
        @JvmStatic
        fun getExamDatabase(): AppDatabase = getInstance()
    }
}
