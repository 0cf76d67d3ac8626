/*
 * Hosts a search screen whose only content is a GalveVanSearchFragment. start passes a screen-type
 * string and an optional GalveVanSearchBundle as intent extras. onCreate sets the layout and
 * builds the fragment from those extras, and back presses go to that fragment once it exists.
 */
package com.dornerio.study_module.ui.searchScreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.galvevan.search.GalveVanSearchFragment
import app.toast.FragmentHelper
import com.dornerio.study_module.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.galveVan.bundle.GalveVanSearchBundle

class GalveVanSearchActivity  : BaseActivity() {

    private lateinit var fragment : GalveVanSearchFragment

    companion object{
        /**
         * pag defaults to null, in which case the fragment receives a null bundle.
         */
        fun start(context: Context,searchScreen : String,pag : GalveVanSearchBundle ?= null) {
            val intent = Intent(context, GalveVanSearchActivity::class.java)
            intent.putExtra("search_screen_type",searchScreen)
            intent.putExtra("pageBundle",pag)
            context.startActivity(intent)
        }
    }


    private fun setupFragment() {
        val screen = GalveVanSearchFragment::class.java.name
        // The screen-type extra is required: launching without it throws here, because the !!
        // rejects a null string.
        fragment = GalveVanSearchFragment.newInstance(intent.getStringExtra("search_screen_type")!!, intent.getParcelableExtra("pageBundle"))
        // The fragment is added with its class name as the tag.
        FragmentHelper.showTaggedFragment(
            activity = this,
            container = R.id.container,
            fragment = fragment,
            tag = screen
        )
    }

    private fun init() {
        setupFragment()
    }

    override fun onBackPressed() {
        // Let the fragment close the screen once it has been attached
        if (::fragment.isInitialized) {
            fragment.finishActivity()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_study_tab_search)
        init()
    }
}
