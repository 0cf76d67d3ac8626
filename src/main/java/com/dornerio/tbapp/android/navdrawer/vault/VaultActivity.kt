package com.dornerio.tbapp.android.navdrawer.vault

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment
import com.dornerio.tbapp.models.bundles.UserLibraryBundle

/**
 * The student's library (saved questions, notes, articles, tests and videos): it hosts
 * app.vault.VaultFragment. A library link passes the kind of item it was opened for as "type".
 */
class VaultActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object {
        private const val FRAGMENT_CLASS = "app.vault.VaultFragment"
        private const val FRAGMENT_TAG = "VaultFragment"

        const val TYPE = "type"

        fun start(context: Context, bundle: UserLibraryBundle? = null) {
            val intent = Intent(context, VaultActivity::class.java)
            bundle?.type?.let { intent.putExtra(TYPE, it) }
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
