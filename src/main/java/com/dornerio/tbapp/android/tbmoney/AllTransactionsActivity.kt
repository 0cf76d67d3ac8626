/*
 * Shows the student's transaction list. onCreate passes the fragment class name and tag from the
 * companion to hostFragment, and the activity itself keeps no views or state.
 */
package com.dornerio.tbapp.android.tbmoney

import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/** The student's payments and coin transactions: it hosts app.transactions.TransactionsFragment. */
class AllTransactionsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object {
        private const val FRAGMENT_CLASS = "app.transactions.TransactionsFragment"
        private const val FRAGMENT_TAG = "TransactionsFragment"
    }
}
