/*
 * Opens a subject screen from a SubjectPageBundle carried in the launch intent under "pageBundle"
 * and shows it as a SubjectFragment in the root frame. It also relays a close signal over the
 * default EventBus. While started it listens for EventLessonExplore.OnClose and remembers that one
 * arrived, then posts a new OnClose when it is destroyed. That passes the signal on to whatever
 * subscribers are registered at that time.
 */
package com.dornerio.study_module.ui.subjectScreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.binding.RootFrameBaseBinding
import app.subject.viewmodel.SubjectFragment
import app.toast.FragmentHelper
import com.dornerio.study_module.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.events.EventLessonExplore
import com.dornerio.tbapp.models.galveVan.bundle.SubjectPageBundle
import de.greenrobot.event.EventBus

class SubjectActivity : BaseActivity() {

    private lateinit var binding: RootFrameBaseBinding
    /**
     * Set by onEventMainThread and read only in onDestroy, to decide whether to pass the close
     * signal on.
     */
    private var closeRequested = false

    companion object {


        fun start(context: Context, pageBundle: SubjectPageBundle) {
            val bundle = Bundle()
            bundle.putParcelable("pageBundle", pageBundle)
            val intent = Intent(context, SubjectActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * Builds the bundle from a subject id and a default screen and marks it as coming from
         * search.
         */
        fun startWithSubject(
                context: Context,
                subjectId: String
                , defaultScreen: String
        ) {
            val bundle = Bundle()
            val params = SubjectPageBundle(
                    subjectId = subjectId
                    , isFromSearch = true
                    , defaultScreen = defaultScreen
            )
            bundle.putParcelable("pageBundle", params)
            val intent = Intent(context, SubjectActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }


    private fun init() {
        setupViews()
        initFragment()
    }

    private fun setupViews() {


    }


    private fun initFragment() {

        val startBundle = intent?.getParcelableExtra<SubjectPageBundle>("pageBundle")
        startBundle?.let {
            FragmentHelper.showFragment(
                activity = this,
                container = binding.rootFrame.id,
                fragment = SubjectFragment.newInstance(it)
            )
        }

    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.subject_activity)
        init()
    }

    override fun onDestroy() {
        // By this point onStop has unregistered this activity, so the posted event does not reach
        // its own handler.
        if(closeRequested)EventBus.getDefault().post(EventLessonExplore.OnClose())
        super.onDestroy()
    }

    fun onEventMainThread(event: EventLessonExplore.OnClose) {
        closeRequested = true
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so OnClose events posted while the screen is
        // stopped are missed.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
