package testseries

import app.tests.data.TestSeriesStore
import app.utils2.ItemSelectCallback
import bundles.BundleCallback
import com.dornerio.tbapp.models.misc.MyTests
import com.dornerio.tbapp.models.misc.ProductBundle
import com.dornerio.tbapp.models.misc.Test
import com.dornerio.tbapp.models.misc.TestSpecificExam
import dialogs.LoadingDialog
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * The screen a test series presenter drives: it builds the loading dialog the presenter shows,
 * takes the callback for a chosen item, and hears of every step of loading, enrolling and buying.
 */
interface TestSeriesView {

    fun createDelegate(): LoadingDialog

    fun setCallback(callback: ItemSelectCallback<Boolean, Any>)

    fun onEnrollDetails(originalId: String?, isSuperSeries: Boolean, goalId: String?, goalTitle: String?, selectedTest: Test?)

    fun onStateChange(state: TestSeriesState)

    fun onProductBundle(originalId: ProductBundle?, callback: BundleCallback?)

    fun onRetry()

    fun onTestSelected(test: Test?)

    fun onMessage(message: String?)

    fun onApplicationInfo(
        info: MyTests.ApplicationNumberInfo?,
        testSeriesId: String?,
        isSuperSeries: Boolean,
        tests: MyTests?,
        callback: BundleCallback?,
        selectedTest: Test?
    )

    fun onTitleChange(title: String?)

    fun onLoaded()

    fun onError(message: String?)

    fun onSuccess(message: String?)

    fun onEmpty()

    fun onBundlesLoaded(
        bundles: LinkedHashMap<String, ArrayList<ProductBundle>>?,
        ownedBundles: HashMap<String?, TestSpecificExam?>?,
        callback: TestSeriesStore?
    )

    fun onLoadingChange(loading: Boolean)

    fun onRefresh()
}
