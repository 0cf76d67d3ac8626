/*
 * Builds a WelnoLorDataSource on Dispatchers.IO each time the paging library calls create, such as
 * after invalidation, and publishes it through sourceLiveData so observers can reach the current
 * source's result and retry.
 */
package app.testseries.suggested

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries
import kotlinx.coroutines.Dispatchers

class WelnoLorFactory(private val resources: Resources) : DataSource.Factory<Long, PopularTestSeries>() {

    val sourceLiveData = MutableLiveData<WelnoLorDataSource>()
    lateinit var welnoLorDataSource: WelnoLorDataSource

    override fun create(): DataSource<Long, PopularTestSeries> {
        welnoLorDataSource = WelnoLorDataSource(Dispatchers.IO, resources)
        sourceLiveData.postValue(welnoLorDataSource)
        return welnoLorDataSource
    }

    /**
     * Throws if create has not run yet, since the lateinit field is still unset.
     */
    fun getDataSource(): WelnoLorDataSource {
        return welnoLorDataSource
    }
}
