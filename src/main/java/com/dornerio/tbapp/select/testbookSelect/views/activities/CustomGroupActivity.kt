package com.dornerio.tbapp.select.testbookSelect.views.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment
import com.dornerio.tbapp.models.customGroups.singleGroup.CustomGroupParams

/**
 * A custom group of courses opened from a link: it hosts app.courses.ui.CustomGroupFragment, which
 * reads the group from the CustomGroupParams under "startBundle". The link's value names the
 * group; its key is kept beside it.
 */
class CustomGroupActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object {
        private const val FRAGMENT_CLASS = "app.courses.ui.CustomGroupFragment"
        private const val FRAGMENT_TAG = "CustomGroupFragment"

        const val START_BUNDLE = "startBundle"
        const val GROUP_KEY = "group_key"

        fun start(context: Context, key: String?, value: String?) {
            val intent = Intent(context, CustomGroupActivity::class.java)
            intent.putExtra(START_BUNDLE, CustomGroupParams(value.orEmpty()))
            key?.let { intent.putExtra(GROUP_KEY, it) }
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
