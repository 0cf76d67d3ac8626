/*
 * A bottom sheet dialog that lists the child pages held in an activity-scoped view model and, when
 * one is tapped, writes it back to that view model and closes itself. newInstance packs a slug and
 * a title into the arguments, onCreate applies the sheet theme, and onCreateView inflates a layout
 * and hosts Compose content that observes updateData. The chosen page travels out only through
 * viewModel.childPage, which anything holding the same view model instance can observe.
 */
package com.dornerio.tbapp.exam_pages.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.exam_pages.R
import textfield.SimpleButton
import app.theme.ThemeWrapper
import ui.ChildPageItem
import ralnera.viewmodel.ExamInfoSharedViewModel

class ImportantLinksBottomSheetDialogFragment : BottomSheetDialogFragment() {

    // Shared with the hosting activity
    val viewModel: ExamInfoSharedViewModel by viewModels(ownerProducer = { requireActivity() })

    @Composable
    private fun renderContent() {
        // This is null until the LiveData emits, and each later emission recomposes the list.
        val updateData = viewModel.updateData.observeAsState().value

        LazyColumn(
            contentPadding = PaddingValues(16.dp),
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
        ) {
            // With null data or an empty list nothing is emitted, not even the leading spacer, so
            // the sheet shows no rows.
            if (updateData?.childPages.isNullOrEmpty()) {
                return@LazyColumn
            }

            item {
                Spacer(Modifier.height(8.dp))
            }

            // The check above has already proved updateData non-null here.
            val childPages = updateData!!.childPages
            // Each row is followed by an 8dp spacer, so with the leading spacer three pages give
            // four gaps.
            items(childPages.size) { index ->
                ChildPageItem(childPages[index]) {
                    // The selection is published before dismissing so it is set by the time the
                    // dialog goes away.
                    viewModel.childPage.value = it
                    dismissAllowingStateLoss()
                }
                Spacer(Modifier.height(8.dp))
            }
        }
    }

    fun readArguments() {
        arguments?.run {
            getString(TARGET_SLUG)
        }
        arguments?.run {
            getString(TITLE)
        }
    }

    companion object Factory {
        private const val TARGET_SLUG = "TARGET_SLUG"
        private const val TITLE = "TITLE"

        fun newInstance(
            targetSlug: String,
            title: String
        ): ImportantLinksBottomSheetDialogFragment {
            // Values are stored under the private keys that readArguments looks up in onCreate.
            val bundle = Bundle().apply {
                putString(
                    TARGET_SLUG,
                    targetSlug
                )
                putString(
                    TITLE,
                    title
                )
            }
            return ImportantLinksBottomSheetDialogFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is built, for the theme to take effect.
        setStyle(STYLE_NORMAL, com.dornerio.tbapp.resource_module.R.style.MyBottomSheetDialogTheme)
        readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background means only the inflated layout draws behind the sheet.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(
            R.layout.important_links_bottomsheet_dialogfragment,
            container,
            false
        )
        view.findViewById<ComposeView>(R.id.compose_view).setContent {
            ThemeWrapper {
                // renderContent goes in as the first lambda, with an empty lambda as the second.
                SimpleButton({
                    renderContent()
                }, {})
            }
        }
        return view
    }
}
