/*
 * Reads each context and bundle pair from UtilsModule.channel in a suspending loop and opens
 * PDFViewerActivity only for PDFViewerActivityBundle items, skipping every other bundle type.
 */
package unnamed

import app.utils.UtilsModule
import com.dornerio.tbapp.android.ui.activities.pdfViewer.PDFViewerActivity
import com.dornerio.tbapp.models.bundles.PDFViewerActivityBundle

suspend fun PdfViewerUtilsLaunch() {
     for ((context,bundle) in UtilsModule.channel) {
            if (bundle is PDFViewerActivityBundle) {
                // A first element that is not a Context throws here, ending the loop and this
                // call.
                PDFViewerActivity.start(context as android.content.Context, bundle.absolutePath,
                    bundle.pdfName, bundle.uri, bundle.openingFromSelectPage,
                    bundle.courseId,
                    bundle.courseName,
                    false,
                    goalId = bundle.goalId,
                    goalTitle = bundle.goalTitle,
                    isFromSuper = bundle.isFromSuperPage
                )
            }
        }
}
