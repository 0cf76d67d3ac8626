/*
 * Tests that OfflineBlogStore keeps a saved post in the database as pending upload and returns it
 * among synced posts, and that a sync answer removes deleted ids and adds delivered posts. Setup
 * order matters: the context holder and preferences get the stored user id before the store and
 * database singletons are fetched.
 */
package com.dornerio.tbapp.repo.repositories

import android.app.Application
import android.content.Context
import appcontext.AppContextHolder
import com.dornerio.tbapp.database.AppDatabase
import com.dornerio.tbapp.models.events.EventSyncBlogPosts
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.prefs.MySharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Saving blog posts for offline reading: the saved posts live in the app's database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfflineBlogStoreTest {

    /**
     * Builds a minimal post whose title embeds its id, so title checks can tell posts apart.
     */
    private fun post(id: String) = BlogPost().apply { this.id = id; title = "Post $id" }

    @Test
    fun savedPostWaitsForUploadAndSyncReplacesRemovedOnes() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        // A signed-in student: syncing sends the student's id.
        app.getSharedPreferences("TestbookPrefs", Context.MODE_PRIVATE).edit()
            .putString("userid", "student-1").commit()
        // commit() writes synchronously before init runs, so the user id is already stored.
        MySharedPreferences.init(app)
        val store = OfflineBlogStore.getInstance()
        val dao = AppDatabase.getInstance().blogPostDao()

        store.persistArticle(post("a"), app)
        assertEquals(listOf("a"), dao.getPendingPosts().map { it.id })
        // blockingFirst waits for the first emission, and single() fails unless exactly one post
        // comes back.
        assertEquals("Post a", store.fetchSyncedPosts(app).blockingFirst().single().title)

        val answer = EventSyncBlogPosts().apply {
            data = EventSyncBlogPosts.Data().apply {
                deletedPids = arrayOf("a")
                vaultBlogPosts = arrayOf(post("b"))
            }
        }
        // Expected outcome: "a" is removed and "b" is added, leaving only "b" available.
        store.applySyncData(app, answer)
        assertEquals(listOf("b"), dao.getAvailableIds())
    }
}
