package com.dornerio.tbapp.jobs

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.repo.repositories.OfflineBlogStore
import com.dornerio.tbapp.android.DashboardActivity
import com.dornerio.tbapp.android.changeLanguage.ChangeLanguageActivity
import com.dornerio.testapp.mobileverification.MobileVerificationDialog
import com.dornerio.tbapp.allPayments.activity.AllPaymentsActivity
import com.dornerio.tbapp.android.blog.BlogActivity
import com.dornerio.tbapp.android.blog.BlogPostActivity
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.android.pricing.DialogAskReferral
import com.dornerio.tbapp.android.pricing.PricingDialog
import com.dornerio.tbapp.ca_module.views.CAActivity
import com.dornerio.tbapp.ca_module.customViews.MyVerticalViewPager
import com.dornerio.tbapp.doubt.addDoubt.AddDoubtActivity
import com.dornerio.tbapp.doubt.doubt.DoubtActivity
import com.dornerio.tbapp.models.bundles.activities.DoubtBundle
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.doubt.doubtTag.DoubtTagActivity
import com.dornerio.tbapp.saved_module.saved_notes.norraRio.NorraRioActivity
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.start.StartChain
import com.dornerio.tbapp.ui.v2.login.activity.LoginActivityV2
import com.dornerio.tbapp.ui.activities.selectLanguage.SelectLangActivity
import com.dornerio.tbapp.android.navdrawer.vault.VaultActivity
import com.dornerio.tbapp.android.navdrawer.vault.search.UserLibrarySearchActivity
import com.dornerio.study_module.ui.searchScreen.GalveVanSearchActivity
import com.dornerio.tbapp.android.savedArticles.SavedArticlesActivity
import com.dornerio.tbapp.android.navdrawer.vault.videos.CyroLiaActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import app.tracking.DrawerAdapter
import app.referral.ReferralInvitedDialog
import com.dornerio.tbapp.doubt.addComment.AddCommentActivity
import com.dornerio.tbapp.doubt.answerDoubt.AddAnswerActivity
import com.dornerio.tbapp.android.current_affairs.CurrentAffairsActivity
import com.dornerio.tbapp.orderSummary.OrderSummaryActivity
import com.dornerio.tbapp.android.referral.earnings.ReferralsActivity
import com.dornerio.tbapp.ixmeZoPostPaymentScreen.activity.RenbeTixInfoActivity
import com.dornerio.tbapp.ixmeZoPostPaymentScreen.activity.RenbeTixReferralInfoActivity
import backend.BackendServer
import coupon.sheet.DynamicCouponSheet
import apidomain.ApiListSheet
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/** The jobs of doubts, current affairs, payments, saved questions and the profile, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest : JobsTest() {

    /**
     * J102: the doubts tab's "Ask a doubt" opens the doubt's form, whose Next leads to the tag step;
     * it lists the server's tags, and Post needs a tag, then posts the doubt under it.
     */
    @Test
    fun askingADoubtPostsItUnderTheChosenTag() = StartChain.withBackend {
        val text = "Why does the repo rate go up when prices rise?"
        val page = openDoubtsTagStep(text)
        val suggested = page.findViewById<ChipGroup>(R.id.suggested_tags_cg)
        waitFor(page) { suggested.childCount == 2 && page.findViewById<ChipGroup>(R.id.other_tag_cg).childCount == 2 }
        assertEquals("Economics", (suggested.getChildAt(1) as Chip).text.toString())
        val post = page.findViewById<Button>(R.id.post_bt)
        // With no tag chosen, Post stays disabled.
        assertFalse(post.isEnabled)
        tap(suggested.getChildAt(1))
        waitFor(page) { post.isEnabled }
        tap(post)
        waitFor(page) { page.isFinishing }
        val mine = server("api/v2.1/doubt/me")["doubts"].asJsonArray.map { it.asJsonObject }
        val posted = mine.first { it["details"]?.asJsonObject?.get("text")?.asString == text }
        assertEquals("Economics", posted["tags"].asJsonArray[0].asJsonObject["name"].asString)
    }

    /** J102: Post tapped again after a failed post posts the doubt under the chosen tag once. */
    @Test
    fun aRetriedPostSendsTheChosenTagOnce() = StartChain.withBackend {
        val text = "Why does the repo rate go up when prices rise?"
        val page = openDoubtsTagStep(text)
        val suggested = page.findViewById<ChipGroup>(R.id.suggested_tags_cg)
        waitFor(page) { suggested.childCount == 2 }
        tap(suggested.getChildAt(1))
        val post = page.findViewById<Button>(R.id.post_bt)
        waitFor(page) { post.isEnabled }
        val draft = BackendServer.records("doubts").last { it["details"]?.asJsonObject?.get("text")?.asString == text }
        val failed = BackendServer.failOnce("api/v2.1/doubt/${draft["_id"].asString}/tags")
        tap(post)
        waitFor(page) { failed.asBoolean }
        idle()
        tap(post)
        waitFor(page) { page.isFinishing }
        val posted = server("api/v2.1/doubt/me")["doubts"].asJsonArray.map { it.asJsonObject }
            .first { it["details"]?.asJsonObject?.get("text")?.asString == text }
        val tags = posted["tags"].asJsonArray.map { it.asJsonObject["name"].asString }
        assertEquals("Economics", tags[0])
        assertEquals(tags.distinct(), tags)
    }

    /** Writes [text] in the doubts tab's "Ask a doubt" form and answers the tag step that its Next opens. */
    private fun openDoubtsTagStep(text: String): DoubtTagActivity {
        val dashboard = openDashboard()
        idle()
        dashboard.setCurrentTab(5)
        waitFor(dashboard) { shows(dashboard, "Ask a doubt") }
        tapOn(dashboard.window.decorView, "Ask a doubt")
        val ask = Robolectric.buildActivity(AddDoubtActivity::class.java, started(dashboard, AddDoubtActivity::class.java)).setup().get()
        idle()
        editText(ask.findViewById(com.dornerio.tbapp.doubt.R.id.recyclerview))!!.setText(text)
        idle()
        tap(ask.findViewById(com.dornerio.tbapp.doubt.R.id.post_tv))
        return Robolectric.buildActivity(DoubtTagActivity::class.java, started(ask, DoubtTagActivity::class.java)).setup().get()
    }

    /** J103: a doubt opens with the doubt and its answers, each under its author. */
    @Test
    fun aDoubtOpensWithItsAnswers() = StartChain.withBackend {
        signIn()
        val page = launch(DoubtActivity::class.java) { DoubtActivity.start(it, DoubtBundle(doubtId = DAMODAR)) }
        waitFor(page) { shows(page, "Why is Damodar called the Sorrow of Bengal?") && shows(page, "Before the dams of the Damodar Valley Corporation") }
        // The answer with fewer votes comes below, under its author.
        val list = page.findViewById<RecyclerView>(R.id.doubt_rv)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitFor(page) { shows(page, "Its floods changed course often") && shows(page, "Kabir") }
        // The doubt's upvote is sent to the server.
        list.scrollToPosition(0)
        idle()
        tap(page.findViewById(com.dornerio.tbapp.doubt.R.id.upvote_count_tv))
        waitFor(page) { server("api/v1/doubt/$DAMODAR")["doubt"].asJsonObject["upVotes"].asInt == 4 }
        // An answer shows its upvotes and Reply, which opens the reply screen; it posts the reply under the answer.
        val asha = row(list, "Asha")!!
        assertTrue(holds(asha, "2 Upvote"))
        tap(scrolledTo(asha.findViewById<TextView>(com.dornerio.tbapp.doubt.R.id.reply_tv).also { assertEquals("Reply", it.text.toString()) }))
        val reply = Robolectric.buildActivity(AddCommentActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val post = reply.findViewById<Button>(com.dornerio.tbapp.doubt.R.id.post_btn)
        assertFalse(post.isEnabled)
        reply.findViewById<EditText>(com.dornerio.tbapp.doubt.R.id.comment_et).setText("It is also called the river of sorrow.")
        waitFor(reply) { post.isEnabled }
        tap(post)
        waitFor(reply) { reply.isFinishing }
        assertEquals(1, server("api/v2/comment?entityId=a00000000000000000000001&entityType=answer")["answers"].asJsonArray.size())
    }

    /** J103: an answer's upvote that the server fails is taken back, so the answer shows its count as before. */
    @Test
    fun aFailedAnswerUpvoteIsTakenBack() = StartChain.withBackend {
        signIn()
        val page = launch(DoubtActivity::class.java) { DoubtActivity.start(it, DoubtBundle(doubtId = DAMODAR)) }
        waitFor(page) { shows(page, "Asha") }
        val list = page.findViewById<RecyclerView>(R.id.doubt_rv)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitFor(page) { shows(page, "Kabir") }
        val kabir = row(list, "Kabir")!!
        assertTrue(holds(kabir, "1 Upvote"))
        val failed = BackendServer.failOnce("api/v2/doubt/$DAMODAR/answer/a00000000000000000000002/up-vote")
        tap(kabir.findViewById(com.dornerio.tbapp.doubt.R.id.upvote_tv))
        waitFor(page) { failed.asBoolean }
        // The 500 reaches the screen after the server counted the request.
        waitFor(page) { row(list, "Kabir")?.let { holds(it, "1 Upvote") } == true }
    }

    /** J103: a reply the server fails to post says so and leaves Post enabled for another try. */
    @Test
    fun aFailedReplySaysSoAndCanBePostedAgain() = StartChain.withBackend {
        signIn()
        val page = launch(DoubtActivity::class.java) { DoubtActivity.start(it, DoubtBundle(doubtId = DAMODAR)) }
        waitFor(page) { shows(page, "Asha") }
        tap(scrolledTo(row(page.findViewById(R.id.doubt_rv), "Asha")!!.findViewById<TextView>(com.dornerio.tbapp.doubt.R.id.reply_tv)))
        val reply = Robolectric.buildActivity(AddCommentActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val post = reply.findViewById<Button>(com.dornerio.tbapp.doubt.R.id.post_btn)
        reply.findViewById<EditText>(com.dornerio.tbapp.doubt.R.id.comment_et).setText("It is also called the river of sorrow.")
        waitFor(reply) { post.isEnabled }
        val failed = BackendServer.failOnce("api/v2/comment")
        tap(post)
        waitFor(reply) { failed.asBoolean && ShadowToast.getTextOfLatestToast() == "Something went wrong" && post.isEnabled }
        assertFalse(reply.isFinishing)
    }

    /** J103: the answer screen shows the doubt it answers and posts the answer typed under it. */
    @Test
    fun anAnswerIsPostedUnderItsDoubt() = StartChain.withBackend {
        signIn()
        val page = launch(AddAnswerActivity::class.java) { AddAnswerActivity.start(it, DoubtBundle(doubtId = DAMODAR)) }
        waitFor(page) { shows(page, "Why is Damodar called the Sorrow of Bengal?") }
        val list = page.findViewById<RecyclerView>(com.dornerio.tbapp.doubt.R.id.answerRV)
        val field = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<EditText>().first()
        field.setText("The river changed its course in floods.")
        val post = page.findViewById<Button>(com.dornerio.tbapp.doubt.R.id.post_tv)
        waitFor(page) { post.isEnabled }
        tap(post)
        waitFor(page) { server("api/v2/doubt/$DAMODAR/answer")["answers"].asJsonArray.size() == 3 }
    }

    /** J103: an answer the server fails to post says so, and the answer screen stays open. */
    @Test
    fun aFailedAnswerPostSaysSo() = StartChain.withBackend {
        signIn()
        val page = launch(AddAnswerActivity::class.java) { AddAnswerActivity.start(it, DoubtBundle(doubtId = DAMODAR)) }
        waitFor(page) { shows(page, "Why is Damodar called the Sorrow of Bengal?") }
        val list = page.findViewById<RecyclerView>(com.dornerio.tbapp.doubt.R.id.answerRV)
        val field = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<EditText>().first()
        field.setText("The river changed its course in floods.")
        val post = page.findViewById<Button>(com.dornerio.tbapp.doubt.R.id.post_tv)
        waitFor(page) { post.isEnabled }
        val failed = BackendServer.failOnce("api/v2/doubt/$DAMODAR/answer")
        tap(post)
        waitFor(page) { failed.asBoolean }
        waitFor(page) { shows(page, "Something went wrong") }
        assertFalse(page.isFinishing)
    }

    /** J104: another student's answer is reported and leaves the page; the student's own answer and comment are deleted on the server. */
    @Test
    fun answersAreReportedAndDeletedFromTheirMenu() = StartChain.withBackend {
        signIn()
        val page = launch(DoubtActivity::class.java) { DoubtActivity.start(it, DoubtBundle(doubtId = DAMODAR)) }
        waitFor(page) { shows(page, "Asha") }
        val list = page.findViewById<RecyclerView>(R.id.doubt_rv)
        val row = { name: String ->
            (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.user_name_tv)?.text?.toString() == name }
        }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitFor(page) { shows(page, "Kabir") }
        // J103: "2 comment" under Kabir's answer shows its comments; the student deletes her own.
        // (The comment count is a throttled tap: the clock runs a second first.)
        list.scrollBy(0, 1000)
        idle()
        tapOn(row("Kabir"), "2 comment")
        val mine = "The DVC dams were built after the 1943 flood."
        waitFor(page) { list.scrollBy(0, 1000); shows(page, "The Damodar floods hit Bardhaman hardest.") && shows(page, mine) }
        tap(row(list, mine)!!.findViewById(R.id.more_iv))
        var menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
        idle()
        tap((page.supportFragmentManager.findFragmentByTag("DeleteDoubtFragment") as DialogFragment).requireView().findViewById(R.id.reportBtn))
        waitFor(page) { server("api/v2/comment?entityId=a00000000000000000000002&entityType=answer")["answers"].asJsonArray.size() == 1 }
        waitFor(page) { !shows(page, mine) && shows(page, "Kabir") }
        // Another's answer: the menu offers report and block; report it with a reason.
        tap(row("Kabir").findViewById(R.id.more_iv))
        menu = ShadowPopupMenu.getLatestPopupMenu()
        assertEquals(listOf("Report", "Block user"), (0 until menu.menu.size()).map { menu.menu.getItem(it).title.toString() })
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
        idle()
        val report = page.supportFragmentManager.findFragmentByTag("TelleVelDialogFragment") as DialogFragment
        val reasons = report.requireView().findViewById<RadioGroup>(R.id.reportMessagesRG)
        // Without a reason the report is not sent. The reasons and buttons scroll into view.
        val send = report.requireView().findViewById<View>(R.id.reportBtn)
        tap(scrolledTo(send))
        assertEquals("Choose report", ShadowToast.getTextOfLatestToast())
        tap(scrolledTo(reasons.getChildAt(3)))
        tap(scrolledTo(send))
        waitFor(page) { ShadowToast.getTextOfLatestToast() == "Doubt Answer has been Reported" }
        // The report names Kabir's answer and the last reason.
        val sent = BackendServer.records("entityReports").single()
        assertEquals("a00000000000000000000002", sent["entityId"].asString)
        assertTrue(sent.toString(), "Something else" in sent.toString())
        waitFor(page) { !shows(page, "Kabir") }
        // The student's own answer: the menu offers delete.
        list.scrollToPosition(0)
        idle()
        tap(scrolledTo(row("Asha").findViewById(R.id.more_iv)))
        menu = ShadowPopupMenu.getLatestPopupMenu()
        assertEquals("Delete", menu.menu.getItem(0).title.toString())
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
        idle()
        val delete = page.supportFragmentManager.findFragmentByTag("DeleteDoubtFragment") as DialogFragment
        tap(delete.requireView().findViewById(R.id.reportBtn))
        waitFor(page) { server("api/v2/doubt/$DAMODAR/answer")["answers"].asJsonArray.size() == 1 }
        waitFor(page) { !shows(page, "Before the dams of the Damodar Valley Corporation") }
    }

    /**
     * J107: the current affairs screen opened on a linked day lists that day's news cards; "Save now" on a card saves it.
     * A long note is read to its end after Read more, and the quiz card after the news starts the quiz, on a small and a
     * large phone. The day's cards are followed by the day before's.
     */
    @Test
    fun currentAffairsListTheLinkedDaysNews() = StartChain.withBackend {
        signIn()
        val page = launch(CAActivity::class.java) { CAActivity.start(it, "2026-12-16") }
        waitFor(page) { shows(page, "RBI keeps repo rate unchanged") }
        tapOn(page.window.decorView, "Save now")
        assertEquals("News saved", ShadowToast.getTextOfLatestToast())
        waitFor(page) { "Saved" in texts(page) }
        // Under the card's text, its date link takes a finger's tap on this small screen: it opens the news at its source.
        val title = ArrayList<View>().also { page.window.decorView.findViewsWithText(it, "RBI keeps repo rate unchanged", View.FIND_VIEWS_WITH_TEXT) }
            .first { it.id == R.id.news_card_title }
        val card = generateSequence(title) { it.parent as? View }.first { it.parent is MyVerticalViewPager }
        shadowOf(page.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.android.chrome"
            applicationInfo = ApplicationInfo().apply { packageName = "com.android.chrome" }
        })
        tap(card.findViewById(R.id.news_card_date))
        assertEquals("https://news.example.com/economy/rbi-keeps-repo-rate-unchanged", shadowOf(page).nextStartedActivity.dataString)
        // A swipe turns the card; the next card's listen button asks for the speech engine this phone lacks.
        val pager = card.parent as MyVerticalViewPager
        swipeUp(card)
        waitFor(page) { shownCard(pager)?.let { holds(it, "New high-speed rail corridor approved") } == true }
        tap(shownCard(pager)!!.findViewById(R.id.tts_rl))
        assertTrue(ShadowDialog.getLatestDialog() is app.currentaffairs.TtsInstallDialog)
        ShadowDialog.getLatestDialog().dismiss()
        readTheLongNoteAndStartTheQuiz(page, pager)
        // Past the day's last card, the day before follows.
        swipeUp(shownCard(pager)!!)
        waitFor(page) { shownCard(pager)?.let { holds(it, "New tiger reserve notified") } == true }
        swipeUp(shownCard(pager)!!)
        waitFor(page) { shownCard(pager)?.let { holds(it, "National Energy Conservation Day observed") } == true }
        // The same on a large phone.
        RuntimeEnvironment.setQualifiers("w411dp-h891dp")
        val large = launch(CAActivity::class.java) { CAActivity.start(it, "2026-12-16") }
        waitFor(large) { shows(large, "RBI keeps repo rate unchanged") }
        val largePager = large.findViewById<MyVerticalViewPager>(R.id.view_pager)
        swipeUp(shownCard(largePager)!!)
        waitFor(large) { shownCard(largePager)?.let { holds(it, "New high-speed rail corridor approved") } == true }
        readTheLongNoteAndStartTheQuiz(large, largePager)
    }

    /** J107: the current affairs screen opened on a linked day names that day over its cards, not today. */
    @Test
    fun currentAffairsOnALinkedDayNameThatDay() = StartChain.withBackend {
        signIn()
        val page = launch(CAActivity::class.java) { CAActivity.start(it, "2026-12-16") }
        waitFor(page) { shows(page, "RBI keeps repo rate unchanged") }
        assertEquals("16 Dec, 26", page.findViewById<TextView>(R.id.date_display).text.toString())
    }

    /**
     * From the card before it, a swipe turns to the day's long note (40 paragraphs). After Read more, a finger's swipes
     * up the card's column bring the whole note, then its date link and share, on screen; share offers the note. A swipe
     * at the column's end turns to the day's quiz card, whose Start quiz opens the day's quiz.
     */
    private fun readTheLongNoteAndStartTheQuiz(page: CAActivity, pager: MyVerticalViewPager) {
        swipeUp(shownCard(pager)!!)
        waitFor(page) { shownCard(pager)?.let { holds(it, "Economic Survey: the year in forty points") } == true }
        val card = shownCard(pager)!!
        val note = card.findViewById<TextView>(R.id.news_card_text)
        // Read more grows the card to hold the whole note: the note stands as tall as all its lines.
        tap(card.findViewById(R.id.news_card_read_more))
        waitFor(page) { note.height >= note.layout.height && card.findViewById<View>(R.id.news_card_read_more).visibility == View.GONE }
        val share = card.findViewById<View>(R.id.news_share_image)
        val onScreen = { v: View -> IntArray(2).also { v.getLocationOnScreen(it) }[1] + v.height <= IntArray(2).also { card.getLocationOnScreen(it) }[1] + card.height }
        assertFalse(onScreen(note))
        repeat(40) { if (!onScreen(share)) swipeUp(card) }
        assertTrue(onScreen(note) && onScreen(card.findViewById(R.id.news_card_date)) && onScreen(share))
        tap(share)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).nextStartedActivity.action)
        swipeUp(card)
        // The day's last card, bound beside the quiz card, asks for the day before, whose cards' arrival rebuilds the quiz
        // card (the adapter's quiz cards report POSITION_NONE) and loses a tap made on the old one: the tap waits for
        // them, and a tap lost to a later rebuild is made again a few seconds on, as a user would.
        waitFor(page) { pager.adapter!!.count > pager.currentItem + 2 }
        var again = 0L
        waitFor(page) {
            shadowOf(page).peekNextStartedActivity()?.component?.className == CurrentAffairsActivity::class.java.name || false.also {
                if (System.currentTimeMillis() > again) shownCard(pager)?.findViewById<View>(R.id.start_quiz_button)?.takeIf { it.isShown }?.let {
                    again = System.currentTimeMillis() + 3_000
                    tap(it)
                }
            }
        }
        assertTrue(shadowOf(page).nextStartedActivity.getBooleanExtra("shouldStartQuiz", false))
    }

    /** The card that [pager] shows. */
    private fun shownCard(pager: MyVerticalViewPager): View? = (0 until pager.childCount).map { pager.getChildAt(it) }.firstOrNull { it.left == pager.scrollX }

    /** J106: a current-affairs video link opens the hub on its videos, the server's current-affairs videos. */
    @Test
    fun aCurrentAffairsVideoLinkListsTheVideos() = StartChain.withBackend {
        val hub = follow("https://app.example.com/current-affairs/video", CurrentAffairsActivity::class.java)
        waitFor(hub) { shows(hub, "Current Affairs: RBI Monetary Policy explained") && shows(hub, "Current Affairs: Weekly news round-up") }
    }

    /** J109: an article opened from the blog list shows its date as the list does, not as epoch seconds. */
    @Test
    fun anArticleShowsItsDate() = StartChain.withBackend {
        signIn()
        val blog = launch(BlogActivity::class.java) { BlogActivity.start(it, "For You") }
        waitFor(blog) { shows(blog, "Five habits of students who clear prelims") }
        val title = ArrayList<View>().also { blog.window.decorView.findViewsWithText(it, "Five habits of students who clear prelims", View.FIND_VIEWS_WITH_TEXT) }.first()
        var layout: View = title
        while (layout.id != R.id.blog_layout) layout = layout.parent as View
        tap(layout)
        val post = Robolectric.buildActivity(BlogPostActivity::class.java, shadowOf(blog).nextStartedActivity).setup().get()
        val meta = post.findViewById<TextView>(R.id.blog_post_meta).text.toString()
        assertTrue(meta, meta.startsWith(Common.formatEpochDate(1765584000L)))
        assertFalse(meta, "1765584000" in meta)
    }

    /** J112: Buy on the pass tab starts paying for the selected pass; the stand-in leaves it unpaid. */
    @Test
    fun buyingThePassOnThePassTabStartsItsPayment() = StartChain.withBackend {
        val dashboard = openDashboard()
        idle()
        dashboard.setCurrentTab(11)
        waitFor(dashboard) { shows(dashboard, "Pass 12 Months") }
        val buy = dashboard.findViewById<TextView>(R.id.buy_pass_btn)
        waitFor(dashboard) { buy.isShown }
        val before = server("api/v2/students/me/transactions")["count"].asInt
        tap(buy)
        waitFor(dashboard) { server("api/v2/students/me/transactions")["count"].asInt > before }
        // Its order has an amount to pay, so the app goes to the checkout (none here), not to a free pass's success.
        waitFor(dashboard) { ShadowToast.getTextOfLatestToast() == "Transaction could not be completed" }
        // The new payments hold the selected (recommended) pass, not paid.
        waitFor(dashboard) { ("Pass 12 Months" to "pending") in newPayments(before) }
        assertFalse(server("api/v2/students/me")["isPaidUser"].asBoolean)
        // Another pass's row, brought into the list's middle, selects it and names the buy button; Buy
        // then opens the payment options of that (partner-paid) pass. The button drops a tap within
        // 600 ms of the last: the clock runs first.
        val list = dashboard.findViewById<RecyclerView>(R.id.pass_rv)
        row(list, "Pass 1 Month")!!.let { list.scrollBy(0, it.top + it.height / 2 - list.height / 2) }
        idle()
        tap(row(list, "Pass 1 Month")!!)
        assertEquals("Buy Pass 1 Month", buy.text.toString())
        waitFor(dashboard) {
            (list.adapter as ListAdapter<*, *>).currentList.filterIsInstance<TBPass>().filter { it.isSelected }.map { it.title } == listOf("Pass 1 Month") &&
                row(list, "Pass 1 Month")?.findViewById<RadioButton>(com.dornerio.tbapp.payment.R.id.radioPassSelect)?.isChecked == true
        }
        idle()
        tap(buy)
        idle()
        assertEquals(AllPaymentsActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
        // J113: the coupon area offers the offers sheet, where a code is entered: one meant for none
        // of the tab's passes (a goal's) is refused there, a right one prices the tab's passes.
        val more = dashboard.findViewById<View>(R.id.offer_include).findViewById<TextView>(com.dornerio.tbapp.payment.R.id.more_offer_tv)
        assertEquals("View offers", more.text.toString())
        tap(more)
        waitFor(dashboard) { dashboard.supportFragmentManager.fragments.any { it is DynamicCouponSheet } }
        val sheet = dashboard.supportFragmentManager.fragments.filterIsInstance<DynamicCouponSheet>().single().requireView()
        sheet.findViewById<EditText>(R.id.coupon_code_et).setText("GOAL500")
        tap(sheet.findViewById<View>(R.id.apply_tv))
        waitFor(dashboard) { sheet.findViewById<View>(R.id.error_tv).visibility == View.VISIBLE }
        sheet.findViewById<EditText>(R.id.coupon_code_et).setText("WELCOME10")
        tap(sheet.findViewById<View>(R.id.apply_tv))
        waitFor(dashboard) { row(list, "Pass 1 Month")?.let { holds(it, "\u20B9179") } == true }
        // The applied coupon's Remove takes it off: the pass is back at its price.
        tapOn(dashboard.findViewById(R.id.offer_include), "Remove")
        waitFor(dashboard) { row(list, "Pass 1 Month")?.let { holds(it, "\u20B9199") } == true }
    }

    /** J117: the transactions screen lists the student's payments, newest first, with their status. */
    @Test
    fun theTransactionsListThePayments() = StartChain.withBackend {
        val dashboard = openDashboard()
        idle()
        // The drawer's Transactions entry.
        dashboard.openFragment(dashboard.getString(R.string.dash_title_txns), Bundle())
        val list = { dashboard.findViewById<RecyclerView>(R.id.transactions_rv) }
        waitFor(dashboard) { (list()?.adapter?.itemCount ?: 0) == 2 }
        idle()
        val rows = (0 until list().childCount).map { list().getChildAt(it).findViewById<TextView>(R.id.transaction_title_tv).text.toString() }
        assertEquals(listOf("Pass 12 Months", "Pass 1 Month"), rows)
        // Both orders failed.
        assertTrue((0 until list().childCount).all { holds(list().getChildAt(it), "Payment failed") })
        assertEquals(View.GONE, dashboard.findViewById<View>(R.id.transactions_empty_tv).visibility)
    }

    /** J117: an order-summary link shows the order's product and price. */
    @Test
    fun anOrderSummaryLinkShowsTheOrder() = StartChain.withBackend {
        val summary = follow("https://app.example.com/order-summary?transId=or0000000000000000000002", OrderSummaryActivity::class.java)
        waitFor(summary) { shows(summary, "1. Pass 12 Months") && shows(summary, "999") }
    }

    /** J119: the drawer's Refer & Earn ranks the referrers by what they earned, with the student's own row. */
    @Test
    fun theReferralPageRanksTheReferrers() = StartChain.withBackend {
        val dashboard = openDashboard()
        idle()
        dashboard.openFragment(dashboard.getString(R.string.dash_title_refer_earn), Bundle())
        waitFor(dashboard) { shows(dashboard, "Kabir Shah") && shows(dashboard, "You") }
        val texts = texts(dashboard)
        assertTrue(texts.indexOf("Kabir Shah") < texts.indexOf("Asha Verma"))
        assertEquals("#2", texts[texts.indexOf("You") - 1])
        // The code card shows the student's code from the server.
        waitFor(dashboard) { dashboard.findViewById<TextView>(R.id.referral_code).text.toString() == "ASHA120" }
        // The terms from the server stand under their heading; the code field's button reads Redeem.
        waitFor(dashboard) { shows(dashboard, "Terms and Conditions:") && shows(dashboard, "The offer holds for a friend's first purchase only.") }
        assertEquals("Redeem", dashboard.findViewById<TextView>(R.id.referral_redeem_button).text.toString())
        // The page scrolls to its share buttons: More offers the apps to share a message with the code.
        tap(scrolledTo(dashboard.findViewById(R.id.more_share)))
        val share = generateSequence { shadowOf(dashboard).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).toString(), send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("ASHA120"))
        // Its menu leads to the earnings list.
        shadowOf(dashboard).clickMenuItem(com.dornerio.tbapp.ui.R.id.action_earnings)
        assertEquals(ReferralsActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
    }

    /** J115: a payment link opens the payment dialog on the dashboard, with its loading animation. */
    @Test
    fun aPaymentLinkOpensThePaymentDialog() = StartChain.withBackend {
        signIn()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example.com/payment/ps0000000000000000000002"))
            .setClass(RuntimeEnvironment.getApplication(), DashboardActivity::class.java)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, link).setup().get()
        val dialog = { dashboard.supportFragmentManager.findFragmentByTag("DeeplinkPaymentDialog") as? DialogFragment }
        waitFor(dashboard) { dialog()?.dialog?.isShowing == true }
        val animation = dialog()!!.dialog!!.findViewById<LottieAnimationView>(R.id.payment_loading_animation_lav)
        waitFor(dashboard) { animation.composition != null }
    }

    /**
     * J116: the pass selection dialog, shown on a payment screen as its code expects (no screen
     * opens it), lists the passes; its referral code entry refuses an empty code, and a pass tapped
     * is ordered for payment.
     */
    @Test
    fun thePricingDialogOrdersTheTappedPass() = StartChain.withBackend {
        signIn()
        val screen = Robolectric.buildActivity(DashboardActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java)).setup()
        val dashboard = screen.get()
        idle()
        val pricing = PricingDialog().apply { setHostActivity(dashboard) }
        pricing.show(dashboard.fragmentManager, "PricingDialog")
        waitFor(dashboard) { pricing.dialog?.isShowing == true && holds(pricing.dialog!!.window!!.decorView, "Pass 12 Months") }
        val dialog = pricing.dialog!!.window!!.decorView
        waitFor(dashboard) { holds(dialog, "Have a referral code?") }
        tapOn(dialog, "Have a referral code?")
        val ask = ShadowDialog.getLatestDialog() as DialogAskReferral
        tapOn(ask.window!!.decorView, "Redeem")
        assertEquals("Incorrect referral code", ShadowToast.getTextOfLatestToast())
        ask.dismiss()
        val before = server("api/v2/students/me/transactions")["count"].asInt
        tapOn(dialog, "Pass 12 Months")
        waitFor(dashboard) { ("Pass 12 Months" to "pending") in newPayments(before) }
        // The student leaves the screen that was paying (its payment stays unpaid).
        screen.pause().stop().destroy()
        Unit
    }

    /** J120: a pass invite link shows the invite with the friend's message, once. */
    @Test
    fun aPassInviteLinkShowsTheInvite() = StartChain.withBackend {
        signIn()
        MySharedPreferences.setReferredInvitedPopupShown(false)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example.com/invite/pass?name=KABIR50&message=Kabir%20Shah&image=20"))
            .setClass(RuntimeEnvironment.getApplication(), DashboardActivity::class.java)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, link).setup().get()
        val invite = { dashboard.supportFragmentManager.fragments.filterIsInstance<ReferralInvitedDialog>().firstOrNull() }
        waitFor(dashboard) { invite()?.dialog?.isShowing == true }
        val texts = ArrayList<String>()
        collect(invite()!!.requireView(), texts)
        assertTrue(texts.toString(), texts.any { "gift coupon from Kabir Shah" in it })
        // The third value the link hands the invite is its percentage.
        assertTrue(texts.toString(), texts.any { "Use code KABIR50 to get 20% off" in it })
        assertEquals("KABIR50", MySharedPreferences.getReferredFriendsCode())
        // Shown once: the invite is no longer pending.
        assertTrue(MySharedPreferences.isReferredInvitedPopupShown())
        // Its button closes it.
        val dialog = invite()!!
        tapOn(dialog.requireView(), "Okay")
        waitFor(dashboard) { dialog.dialog?.isShowing != true }
    }

    /** J114: a payment link to a pass paid through the payment partner opens the payment options screen. */
    @Test
    fun aPartnerPaidPassOpensThePaymentOptions() = StartChain.withBackend {
        signIn()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example.com/payment/ps0000000000000000000001"))
            .setClass(RuntimeEnvironment.getApplication(), DashboardActivity::class.java)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, link).setup().get()
        var next: Intent? = null
        waitFor(dashboard) {
            generateSequence { shadowOf(dashboard).nextStartedActivity }.firstOrNull { it.component?.className == AllPaymentsActivity::class.java.name }?.let { next = it }
            next != null
        }
        val options = Robolectric.buildActivity(AllPaymentsActivity::class.java, next).setup().get()
        waitFor(options) { listOf("UPI", "Credit / Debit Card", "Wallets", "Net Banking").all { shows(options, it) } }
        // It stays open: the payment partner's session was given.
        idle()
        assertFalse(options.isFinishing)
        // A UPI app, then Pay: the pass is ordered and its payment checked; the stand-in leaves it unpaid.
        val before = server("api/v2/students/me/transactions")["count"].asInt
        tap(row(options.window.decorView, "Google Pay")!!.findViewById<View>(com.dornerio.tbapp.payment.R.id.container_cl))
        tap(options.findViewById<View>(com.dornerio.tbapp.payment.R.id.pay_btn))
        waitFor(options) { server("api/v2/students/me/transactions")["count"].asInt > before }
        val txn = server("api/v2/students/me/transactions")["transactions"].asJsonArray.map { it.asJsonObject }.first { it["title"].asString == "Pass 1 Month" }
        assertEquals("pending", txn["status"].asString)
        idle()
        assertFalse(options.isFinishing)
    }

    /** J122: the name edited in the drawer's settings is saved on the server; an empty name is refused. */
    @Test
    fun aNameEditedInSettingsIsSaved() = StartChain.withBackend {
        val dashboard = openDashboard()
        idle()
        dashboard.openFragment(dashboard.getString(R.string.dash_title_settings), Bundle())
        waitFor(dashboard) { shows(dashboard, "Asha Verma") }
        repeat(3) { idle() }
        val name = dashboard.findViewById<EditText>(R.id.et_name)
        tap(dashboard.findViewById(R.id.iv_name_edit))
        assertEquals(View.VISIBLE, name.visibility)
        name.setText("")
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitFor(dashboard) { shows(dashboard, "Name can't be empty") }
        name.setText("Asha V")
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitFor(dashboard) { server("api/v2/students/me")["name"].asString == "Asha V" }
        // The date of birth row shows the server's date; its edit, scrolled to, offers that date; the one picked is saved.
        val dob = dashboard.findViewById<TextView>(R.id.tv_value_dob_profile_settings)
        waitFor(dashboard) { dob.isShown && dob.text.toString() == "14/05/2000" }
        tap(scrolledTo(dashboard.findViewById(R.id.iv_edit_dob_profile_settings)))
        val picker = ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        assertEquals(listOf(2000, 4, 14), picker.datePicker.let { listOf(it.year, it.month, it.dayOfMonth) })
        picker.updateDate(1999, 4, 15)
        tap(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        waitFor(dashboard) { server("api/v2/students/me")["dob"]?.asString?.startsWith("1999-05-1") == true }
        waitFor(dashboard) { dob.text.toString() == "15/05/1999" }
        // The category row opens the categories; for a student with one, they say what it changes.
        tap(scrolledTo(dashboard.findViewById(R.id.tv_value_category_profile_settings)))
        val categories = ShadowDialog.getLatestDialog() as com.dornerio.tbapp.test.CategorySelectDialog
        assertEquals("Your test analysis shows the cut-offs of this category", categories.findViewById<TextView>(R.id.tv_select_category_subtitle).text.toString())
        categories.onBackPressed()
        // J016: the account tab shows the number; its edit icon, scrolled to, changes it through the OTP check.
        tapOn(dashboard.window.decorView, "Account")
        waitFor(dashboard) { listOf("+91", "9876543210").all { it in texts(dashboard) } }
        val edit = dashboard.findViewById<View>(R.id.img_edit_phone_profile_settings)
        dashboard.findViewById<View>(R.id.settings_scroll_view).scrollTo(0, edit.top)
        tap(edit)
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<MobileVerificationDialog>().single()
        dialog.findViewById<EditText>(R.id.edit_number).setText("9123456789")
        tap(dialog.findViewById(R.id.submit_text))
        waitFor(dashboard) { BackendServer.lastOtp("9123456789") != null && dialog.findViewById<View>(R.id.firstPinView).isShown }
        dialog.findViewById<EditText>(R.id.firstPinView).setText("000444")
        tap(dialog.findViewById(R.id.submit_text))
        waitFor(dashboard) { ArrayList<String>().also { collect(dialog.window!!.decorView, it) }.contains("Incorrect OTP") }
        dialog.findViewById<EditText>(R.id.firstPinView).setText(BackendServer.lastOtp("9123456789"))
        tap(dialog.findViewById(R.id.submit_text))
        waitFor(dashboard) { !dialog.isShowing }
        assertEquals("919123456789", server("api/v2/students/me")["mobileVerified"].asString)
        assertEquals("919123456789", MySharedPreferences.getMobile())
        assertEquals("9123456789", dashboard.findViewById<TextView>(R.id.value_phone_profile_settings).text.toString())
        // The password's edit icon opens its form; new passwords that differ are refused, then the server takes the change.
        val pen = dashboard.findViewById<View>(R.id.img_edit_password_profile_settings)
        dashboard.findViewById<View>(R.id.settings_scroll_view).scrollTo(0, pen.top)
        tap(pen)
        val form = dashboard.findViewById<View>(R.id.ll_change_password_layout)
        val fields = listOf(R.id.value_old_password_profile_settings, R.id.value_new_password_1_profile_settings, R.id.value_new_password_2_profile_settings).map { dashboard.findViewById<EditText>(it) }
        fun change(new2: String) = fields.zip(listOf("secret123", "newpass1", new2)).forEach { (f, t) -> f.setText(t) }.also { fields[2].onEditorAction(EditorInfo.IME_ACTION_DONE) }
        assertTrue(form.isShown)
        change("newpass2")
        waitFor(dashboard) { shows(dashboard, "Password did not match") }
        change("newpass1")
        waitFor(dashboard) { BackendServer.records("students")[0]["password"].asString == "newpass1" && !form.isShown }
        // The sound row, scrolled to, flips its switch; the language row opens the language screen.
        val sound = dashboard.findViewById<android.widget.CompoundButton>(R.id.switch_sound_general_settings)
        val soundWas = sound.isChecked
        tap(scrolledTo(dashboard.findViewById(R.id.settings_general_sound)))
        assertEquals(!soundWas, sound.isChecked)
        assertEquals("Sound " + if (soundWas) "off" else "on", ShadowToast.getTextOfLatestToast())
        tap(scrolledTo(dashboard.findViewById(R.id.lang_rl)))
        assertEquals(ChangeLanguageActivity::class.java.name, started(dashboard, ChangeLanguageActivity::class.java).component!!.className)
        // The pass tab offers a student with no pass to buy one.
        tapOn(dashboard.window.decorView, dashboard.getString(R.string.settings_pass_title))
        waitFor(dashboard) { shows(dashboard, "Buy Test Pass") }
        // J008: the menu's Logout opens sign-in and signs the student out: the app then starts on language selection, not the dashboard.
        shadowOf(dashboard).clickMenuItem(com.dornerio.tbapp.ui.R.id.logout)
        val opened = ArrayList<String?>()
        waitFor(dashboard) { opened.addAll(generateSequence { shadowOf(dashboard).nextStartedActivity }.map { it.component?.className }); LoginActivityV2::class.java.name in opened }
        assertEquals(SelectLangActivity::class.java.name, StartChain.walk("com.dornerio.tbapp.android.router.RouterActivity", maxScreens = 2).last().activity)
    }

    /** J122: a name ended with the keyboard's Enter is saved, with no "can't be empty" error. */
    @Test
    fun aNameEndedWithEnterIsSaved() = StartChain.withBackend {
        val dashboard = openDashboard()
        idle()
        dashboard.openFragment(dashboard.getString(R.string.dash_title_settings), Bundle())
        waitFor(dashboard) { shows(dashboard, "Asha Verma") }
        repeat(3) { idle() }
        val name = dashboard.findViewById<EditText>(R.id.et_name)
        tap(dashboard.findViewById(R.id.iv_name_edit))
        name.setText("Asha V")
        name.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER))
        waitFor(dashboard) { server("api/v2/students/me")["name"].asString == "Asha V" }
        assertTrue(!shows(dashboard, "Name can't be empty"))
    }

    /**
     * J124: the drawer's Saved lists the student's recently saved videos, newest first; its search bar opens the library
     * search, where a term lists the saved videos it matches, while the Study tab's bar opens the study search; a video
     * tapped in its saved videos opens.
     */
    @Test
    fun theLibraryListsTheRecentlySaved() = StartChain.withBackend {
        val page = openVault()
        val texts = texts(page)
        // Newest first.
        assertTrue(texts.toString(), texts.indexOf("Syllogism - Part 1") in 0 until texts.indexOf("Number System Basics - Part 1"))
        tapOn(page.window.decorView, "Search your library")
        val search = Robolectric.buildActivity(UserLibrarySearchActivity::class.java, started(page, UserLibrarySearchActivity::class.java)).setup().get()
        editText(search.window.decorView)!!.setText("syllogism")
        waitFor(search) { shows(search, "Syllogism - Part 1") }
        assertFalse(shows(search, "Number System Basics - Part 1"))
        val dashboard = StartChain.lastActivity as DashboardActivity
        // The drawer closes behind the vault; the Study tab's own bar still opens the study search.
        slide(dashboard)
        dashboard.setCurrentTab(7)
        waitFor(dashboard) { shows(dashboard, "Search lessons, notes and more") }
        tapOn(dashboard.window.decorView, "Search lessons, notes and more")
        started(dashboard, GalveVanSearchActivity::class.java)
        tapOn(page.window.decorView, "Saved videos")
        val videos = Robolectric.buildActivity(CyroLiaActivity::class.java, started(page, CyroLiaActivity::class.java)).setup().get()
        waitFor(videos) { shows(videos, "Syllogism - Part 1") }
        val title = ArrayList<View>().also { videos.window.decorView.findViewsWithText(it, "Syllogism - Part 1", View.FIND_VIEWS_WITH_TEXT) }
        tap(title.single().parent as View)
        var video: Intent? = null
        waitFor(videos) { (video ?: shadowOf(videos).nextStartedActivity.also { video = it }) != null }
        assertEquals(CourseVideoActivity::class.java.name, video!!.component!!.className)
        assertEquals("vi0000000000000000000005", video!!.getStringExtra(CourseVideoActivity.MODULE_ID))
        // J124: the row's menu removes the video from the list and from the server's saved videos.
        val item = title.single().parent as View
        tap(item.findViewById<View>(R.id.option_iv))
        tap(item.findViewById<View>(R.id.remove_text))
        waitFor(videos) { !shows(videos, "Syllogism - Part 1") && shows(videos, "Number System Basics - Part 1") }
        assertFalse(server("api/v1/saved-entities/lessons").toString().contains("vi0000000000000000000005"))
    }

    /** J111: the vault's Blog articles lists the articles the student saved, from the server's saved items. */
    @Test
    fun theVaultListsTheSavedArticles() = StartChain.withBackend {
        // A fresh app's article store: one that an earlier test made still asks that test's server.
        OfflineBlogStore::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        val page = openVault()
        tapOn(page.window.decorView, "Blog articles")
        val articles = Robolectric.buildActivity(SavedArticlesActivity::class.java, started(page, SavedArticlesActivity::class.java)).setup().get()
        waitFor(articles) { shows(articles, "How to prepare for SSC CGL in 90 days") && shows(articles, "Banking awareness: the ten terms to know") }
    }

    /** J125: the vault's saved questions list the subjects they were saved under. */
    @Test
    fun savedQuestionsListTheirSubjects() = StartChain.withBackend {
        val vault = openVault()
        tapOn(vault.window.decorView, "Saved questions")
        val page = Robolectric.buildActivity(NorraRioActivity::class.java, started(vault, NorraRioActivity::class.java)).setup().get()
        waitFor(page) { shows(page, "General Awareness") && shows(page, "Reasoning") }
        assertTrue(texts(page).none { "Quantitative Aptitude" in it })
    }

    /** A saved question opened from its subject's list is drawn again after the phone is turned. */
    @Test
    fun aSavedQuestionIsDrawnAgainAfterThePhoneIsTurned() = StartChain.withBackend {
        val vault = openVault()
        tapOn(vault.window.decorView, "Saved questions")
        val subjects = Robolectric.buildActivity(NorraRioActivity::class.java, started(vault, NorraRioActivity::class.java)).setup().get()
        waitFor(subjects) { shows(subjects, "General Awareness") }
        tapOn(subjects.window.decorView, "General Awareness")
        waitFor(subjects) { shows(subjects, "Which river is known as the Sorrow of Bengal?") }
        tapOn(subjects.window.decorView, "Which river is known as the Sorrow of Bengal?")
        val screen = Robolectric.buildActivity(NorraRioActivity::class.java, started(subjects, NorraRioActivity::class.java)).setup()
        val question = { screen.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<app.solution.ui.QuestionDescriptionFragment>().firstOrNull()?.view?.findViewById<android.webkit.WebView>(com.dornerio.tbapp.saved_module.R.id.web_view_question)
            ?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }.orEmpty() }
        waitFor(screen.get()) { question().isNotEmpty() }
        screen.recreate()
        waitFor(screen.get()) { question().isNotEmpty() }
    }

    /** J121: after a course is bought by a student with no pass, its welcome shows; after a pass is bought, until when the pass is valid. */
    @Test
    fun theBoughtPassShowsItsValidity() = StartChain.withBackend {
        signIn()
        // As the course page opens it after the course's payment.
        val course = launch(RenbeTixInfoActivity::class.java) {
            RenbeTixInfoActivity.start(it, "cl0000000000000000000003", "Current Affairs Weekly (Free)", "2026-12-01T00:00:00Z", 1, "", true)
        }
        waitFor(course) { shows(course, "Current Affairs Weekly (Free)") }
        // Refer your friend shares the course's referral text with the link made for it.
        val courseShare = shared(course)
        assertTrue(courseShare, courseShare.startsWith("I have joined this course to prepare for my exams. Get 10% off with my link: http"))
        // Below the welcome, Know more opens the referral's details.
        tap(scrolledTo(course.findViewById(R.id.know_more_mb)))
        val details = Robolectric.buildActivity(RenbeTixReferralInfoActivity::class.java, started(course, RenbeTixReferralInfoActivity::class.java)).setup().get()
        // Under the details, Terms & conditions opens the referral's terms from the server.
        waitFor(details) { shows(details, "Terms & conditions") }
        tapOn(details.window.decorView, "Terms & conditions")
        val terms = { details.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<DialogFragment>().firstOrNull() }
        waitFor(details) { terms()?.view?.let { holds(it, "\u2022 The offer holds for a friend's first purchase only.\n") } == true }
        BackendServer.setPaidUser(true)
        val info = launch(RenbeTixInfoActivity::class.java) { RenbeTixInfoActivity.start(it, "", "", "", 0, "", false) }
        waitFor(info) { shows(info, "valid till 16 Dec 2027") }
        // The pass's share is the pass's referral text.
        val passShare = shared(info)
        assertTrue(passShare, passShare.startsWith("I am preparing for my exams with the Test Pass. Get 10% off your pass with my link: http"))
    }

    /** The text that the post-purchase screen's Refer your friend shares, once the referral card with its link has come. */
    private fun shared(screen: androidx.fragment.app.FragmentActivity): String {
        val cards = androidx.lifecycle.ViewModelProvider(screen.supportFragmentManager.findFragmentByTag("RenbeTixInfoFragment")!!)[ixmezo.viewmodel.RenbeTixInfoFragmentViewModel::class.java].referralCardData
        waitFor(screen) { cards.value?.data?.card?.referralInfo?.postPurchase != null }
        tap(screen.findViewById(R.id.refer_your_friendmb))
        val chooser = generateSequence { shadowOf(screen).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        return (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    /**
     * J126: in a debug build the profile settings show the version, whose long press opens the API
     * host sheet; the HTTP inspector lists the app's requests.
     */
    @Test
    fun theVersionOpensTheApiHosts() = StartChain.withBackend {
        System.setProperty("tbapp.debug", "true")
        try {
            // The app's preferences were made before the build was marked debug: they store its API hosts as a debug start does.
            MySharedPreferences::class.java.getDeclaredMethod("initApiEndPoints").apply { isAccessible = true }.invoke(null)
            val dashboard = openDashboard()
            idle()
            dashboard.openFragment(dashboard.getString(R.string.dash_title_settings), Bundle())
            waitFor(dashboard) { shows(dashboard, "Version: 1.0") }
            // The version ends the profile tab's column, scrolled to; a long press on it.
            val version = scrolledTo(dashboard.findViewById(R.id.tv_version_text))
            assertTrue(version.getGlobalVisibleRect(android.graphics.Rect()))
            version.performLongClick()
            idle()
            val sheet = { dashboard.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ApiListSheet>().firstOrNull() }
            waitFor(dashboard) { sheet()?.view != null }
            // Its grid lists the API hosts a debug build keeps.
            val grid = sheet()!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            waitFor(dashboard) { row(grid, "https://alphaapi.app.example") != null }
            // The HTTP inspector, its pages made as its pager makes them, lists the app's requests.
            val inspector = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
            inspector.setContentView(androidx.viewpager.widget.ViewPager(inspector).apply {
                id = View.generateViewId()
                adapter = chucker.ui.MainPagerAdapter(inspector, inspector.supportFragmentManager)
            })
            waitFor(inspector) { shows(inspector, "GET /api/v1/hamburger-menu") }
        } finally {
            System.clearProperty("tbapp.debug")
        }
    }

    /** Follows [url] from the dashboard, as a link opens the app, to the screen of [cls] it starts. */
    private fun <T : android.app.Activity> follow(url: String, cls: Class<T>): T {
        signIn()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(RuntimeEnvironment.getApplication(), DashboardActivity::class.java)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, link).setup().get()
        var next: Intent? = null
        waitFor(dashboard) {
            next = generateSequence { shadowOf(dashboard).nextStartedActivity }.firstOrNull { it.component?.className == cls.name } ?: next
            next != null
        }
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    private companion object {
        const val DAMODAR = "d00000000000000000000001"
    }

    /** The vault, opened by the drawer's Saved, once it shows the recently saved. */
    private fun openVault(): VaultActivity {
        val dashboard = openDashboard()
        idle()
        openDrawer(dashboard)
        val menu = dashboard.findViewById<RecyclerView>(R.id.rv_menu)
        val saved = dashboard.getString(R.string.user_library_icon_title)
        menu.scrollToPosition((menu.adapter as DrawerAdapter).currentList.indexOfFirst { it.label == saved })
        idle()
        tap(row(menu, saved)!!.findViewById(R.id.rl_row_container))
        val page = Robolectric.buildActivity(VaultActivity::class.java, started(dashboard, VaultActivity::class.java)).setup().get()
        waitFor(page) { shows(page, "Recently saved") && shows(page, "Number System Basics - Part 1") }
        return page
    }

    /** A finger's quick swipe up the middle of [v], from seven eighths of its height to an eighth. */
    private fun swipeUp(v: View) {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val from = at[1] + v.height * 7 / 8f
        val start = android.os.SystemClock.uptimeMillis()
        for (i in 0..11) {
            val action = when (i) { 0 -> android.view.MotionEvent.ACTION_DOWN; 11 -> android.view.MotionEvent.ACTION_UP; else -> android.view.MotionEvent.ACTION_MOVE }
            val event = android.view.MotionEvent.obtain(start, start + i * 16L, action, x, from - v.height * 3 / 4f * minOf(i, 10) / 10, 0)
            v.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        // The fling that follows runs as the screen is drawn.
        val screen = v.rootView
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.width, screen.height, android.graphics.Bitmap.Config.ARGB_8888))
        repeat(30) {
            screen.draw(canvas)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
    }

    /** [v], once the scrolling column (or list) that holds it has brought it on screen. */
    private fun scrolledTo(v: View): View {
        var column = v.parent as View
        while (column !is android.widget.ScrollView && column !is androidx.core.widget.NestedScrollView && column !is RecyclerView) column = column.parent as View
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val top = IntArray(2).also { column.getLocationInWindow(it) }
        column.scrollBy(0, at[1] - top[1] - (column.height - v.height) / 2)
        idle()
        return v
    }

    /** The title and status of each payment made since the server held [before] of them. */
    private fun newPayments(before: Int): List<Pair<String, String>> {
        val all = server("api/v2/students/me/transactions")
        return all["transactions"].asJsonArray.take(all["count"].asInt - before)
            .map { it.asJsonObject["title"].asString to it.asJsonObject["status"].asString }
    }

    /** The intent of the screen of [cls] that [from] started. */
    private fun started(from: android.app.Activity, cls: Class<*>): Intent =
        generateSequence { shadowOf(from).nextStartedActivity }.first { it.component?.className == cls.name }

    private fun editText(v: View): EditText? = v as? EditText
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    private fun collect(view: View, texts: MutableList<String>) {
        if (view is TextView && !view.text.isNullOrBlank()) texts.add(view.text.toString())
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }

    /** A current-affairs video list that the server fails shows the error panel, whose retry then lists the videos. */
    @Test
    fun currentAffairsVideosThatFailToLoadShowTheErrorPanel() = StartChain.withBackend {
        val failed = BackendServer.failOnce("api/v2/videos")
        val hub = follow("https://app.example.com/current-affairs/video", CurrentAffairsActivity::class.java)
        waitFor(hub) { failed.asBoolean }
        val error = { hub.supportFragmentManager.fragments.firstOrNull { it is com.dornerio.tbapp.android.current_affairs.ca_videos.VideosFragment }
            ?.view?.findViewById<View>(R.id.empty_state_error_container) }
        waitFor(hub) { error()?.isShown == true }
        // The news tab's message at the screen's foot covers the retry until it goes.
        waitFor(hub) { !shows(hub, "No more articles to load") }
        tap(error()!!.findViewById(R.id.retry))
        waitFor(hub) { shows(hub, "Current Affairs: RBI Monetary Policy explained") }
    }
}
