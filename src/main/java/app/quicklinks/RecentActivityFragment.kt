/*
 * Shows a recent-activity screen built with Compose, fed by a fragment-scoped QuickLinkViewModel.
 * Content asks the ViewModel to fetch recent activity and then builds a Scaffold with an app bar,
 * the body and a snackbar host. The body watches viewModel.results and draws one of three states:
 * a spinner while loading, dated groups of event cards on success, or an error snackbar. The
 * snackbar's Retry button calls the same fetch again, so every reload reaches the screen through
 * that one LiveData.
 */
package app.quicklinks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.dornerio.tbapp.libs.DateHelper
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.userprofile.quicklinks.models.Data
import app.quicklinks.view.EventCard
import app.textfield.AppBar
import app.theme.BaseComposeFragment
import app.theme.Success
import app.theme.White
import app.theme.body2
import app.theme.pageBackground
import app.theme.placeholder
import app.ui.datepicker.showSnackBarHost
import app.ui.datepicker.ShowSnackBar as showSnackBarScaffold
import app.utils.ThemeHelper
import app.navigation.ViewModelProviderFactory

class RecentActivityFragment : BaseComposeFragment() {

    /**
     * The factory builds QuickLinkViewModel with this fragment's resources, and viewModels keeps
     * the instance scoped to the fragment.
     */
    private val viewModel: QuickLinkViewModel by viewModels {
        ViewModelProviderFactory(QuickLinkViewModel::class) { QuickLinkViewModel(resources) }
    }

    companion object {
        fun newInstance() = RecentActivityFragment()
    }

    /**
     * Nothing is set up here; the whole screen comes from Content.
     */
    override fun onSetupViews() {
    }

    private fun init(){
        fetchActivity()

    }

    /**
     * Returns nothing the UI reads; the outcome arrives later through viewModel.results, which
     * renderContent observes. The Retry action calls this same method.
     */
    private fun fetchActivity() = viewModel.getRecentActivityDetails()

    @Composable
    override fun Content() {
        // The fetch is requested before showScreen lays out the Scaffold.
        init()
        showScreen()
    }

    @Composable
    private fun showScreen() {

        val scaffoldState = rememberScaffoldState()
        // The back arrow finishes the hosting activity rather than popping only this fragment.
        Scaffold(
            scaffoldState = scaffoldState,
            topBar = { AppBar(title = "Recent Activites", backClickListener = {requireActivity().finish()}) },
            // Snackbars are shown through showSnackBarHost inside the content
            snackbarHost = {
                scaffoldState.snackbarHostState
            }
        ) { contentPadding ->

            Box(modifier = Modifier.fillMaxSize()) {
                // The snackbar host is composed after the content in the same Box, so it draws on
                // top of the list, aligned to the bottom center.
                renderContent(scaffoldState)
                // Tapping the snackbar button starts a new fetch; its result replaces the current
                // state through the observed LiveData.
                showSnackBarHost(
                    scaffoldState.snackbarHostState,
                    Modifier.align(Alignment.BottomCenter),
                    onButtonClick = {
                        fetchActivity()
                    })
            }
        }

    }

    @Composable
    fun renderContent(scaffoldState: ScaffoldState) {

        // observeAsState yields null until the first value arrives; null, and any RequestResult
        // type not matched here, falls to the empty branch and draws nothing.
        when (val result =
            viewModel.results.observeAsState().value) {
            is RequestResult.Loading -> {
                CircularProgressIndicator()
            }
            is RequestResult.Success -> {
                // The payload is cast without a type check to a list of lists; only its first
                // inner list is used below.
                showActivityList(result.data as ArrayList<ArrayList<Any>>?)
            }
            is RequestResult.Error -> {
                showError(result.throwable, scaffoldState)
            }
            else -> {
            }
        }
    }

    @Composable
    private fun showError(throwable: Throwable?, scaffoldState: ScaffoldState) {
        val context = LocalContext.current
        // The throwable may be null; NetworkUtils turns it into display text using the current
        // context.
        val errorText = NetworkUtils.getErrorMessage(context, throwable)
        // Shows the message with a Retry action label; the click is handled by the onButtonClick
        // passed to showSnackBarHost.
        showSnackBarScaffold(errorText, "Retry", scaffoldState)

    }

    @Composable
    private fun showActivityList(list: ArrayList<ArrayList<Any>>?) {
        // A null or empty outer list renders nothing at all.
        if (list != null && list.size > 0) {
            // The theme is read once and reused for every divider's side segments.
            val isDarkTheme = ThemeHelper.isDarkTheme()
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .background(MaterialTheme.colors.pageBackground)
            ) {
                Column {
                    // Only the first inner list is rendered; any further inner lists are ignored.
                    val recentData = list[0].orEmpty()
                    for (data in recentData) {
                        // Elements that are not Data are skipped without output.
                        if (data is Data) {
                            // A group needs recorded_on and at least one event. Its header date
                            // comes only from events[0].created_at, so a group of three events
                            // gets one header from its first event.
                            if (data.recorded_on != null && data.events.isNotEmpty()) {
                                val eventTime =
                                    DateUtils3.parseServerTime(data.events[0].created_at)
                                val eventDate = DateHelper.formatDate(eventTime)
                                Text(text = eventDate,
                                    modifier = Modifier
                                        .padding(start = 20.dp, top = 32.dp, bottom = 16.dp)
                                        .wrapContentSize(),
                                    color = MaterialTheme.colors.onSurface,
                                    style = body2
                                )
                                // Each event card is followed by a 1dp divider row.
                                data.events?.let {
                                    for (event in it) {
                                        EventCard(event)
                                        // The divider is three 1dp-high pieces laid out end to
                                        // end: 16dp side pieces coloured Success in dark theme or
                                        // White otherwise, and a middle line in the placeholder
                                        // colour.
                                        Row(
                                            Modifier,
                                            Arrangement.End,
                                            Alignment.CenterVertically,
                                        ) {
                                            Spacer(
                                                modifier = Modifier
                                                    .width(16.dp)
                                                    .height(1.dp)
                                                    .background(if (isDarkTheme) Success else White)
                                            )
                                            // fillMaxWidth(0.95f) makes the middle line take 95
                                            // percent of the width offered to it within the row.
                                            Spacer(
                                                modifier = Modifier
                                                    .fillMaxWidth(0.95f)
                                                    .height(1.dp)
                                                    .background(MaterialTheme.colors.placeholder)
                                            )
                                            Spacer(
                                                modifier = Modifier
                                                    .width(16.dp)
                                                    .height(1.dp)
                                                    .background(if (isDarkTheme) Success else White)
                                            )
                                        }
                                    }
                                }
                            }
                            // This 10dp gap is added after every Data element, even one that
                            // failed the recorded_on and events check and drew nothing else.
                            Spacer(
                                modifier = Modifier
                                    .height(10.dp)
                                    .background(MaterialTheme.colors.onSurface)
                            )
                        }
                    }
                }
            }
        }
    }
}
