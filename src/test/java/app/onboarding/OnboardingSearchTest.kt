package app.onboarding

import android.app.Application
import app.listitems.MessageItem
import app.onboarding.requestexam.RequestNewExamItem
import com.dornerio.tbapp.network.NetworkModule
import com.dornerio.tbapp.onboarding.versionC.globalsearch.models.SearchResult
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import onboardingmodel.SearchSubtitle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

/** The exam search of onboarding, against a small server on this machine. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingSearchTest {

    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
    private var answer = ""
    private var term: String? = null

    private fun serve() {
        server.createContext("/api/v1/search/individual") { exchange ->
            term = exchange.requestURI.query.split('&').first { it.startsWith("term=") }.substringAfter('=')
            val body = answer.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, "http://localhost:${server.address.port}/")
        NetworkModule.instance.reset()
    }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
        NetworkModule.instance.reset()
    }

    @Test
    fun resultsEndWithRequestRowAndNoResultsWithNotFoundRow() = runBlocking {
        serve()
        val repo = OnboardingRepo(RuntimeEnvironment.getApplication().resources)

        answer = """{"success":true,"data":{"totalCount":{"value":2},"results":{"targets":[
            {"_id":"t1","title":"SSC CGL"},{"_id":"t2","title":"SSC CHSL"}]}}}"""
        val found = repo.getSearchTargets("ssc", false)
        assertEquals("ssc", term)
        assertEquals(SearchSubtitle("ssc"), found.first())
        val targets = found.filterIsInstance<SearchResult.Target>()
        assertEquals(listOf(false, true), targets.map { it.last })
        assertEquals(RequestNewExamItem("Request New Exam"), found.last())

        answer = """{"success":true,"data":{"totalCount":{"value":0},"results":{"targets":[]}}}"""
        val none = repo.getSearchTargets("xyz", false)
        assertEquals(2, none.size)
        assertTrue(none.last() is MessageItem)
    }
}
