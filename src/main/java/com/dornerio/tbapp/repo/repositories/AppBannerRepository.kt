/*
 * Loads app banner data from the "app/banners/" endpoint under the network module's base URL,
 * using a service built from the inherited retrofit. fetchBanners returns an RxJava Single, and
 * getTestBannerData makes a coroutine call that adds a "test" argument.
 */
package com.dornerio.tbapp.repo.repositories

import app.network.api.AppBannerService
import com.dornerio.tbapp.models.misc.AppBannerData
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import io.reactivex.Single

class AppBannerRepository : BaseRepository() {

    private var appBannerService: AppBannerService = retrofit.create(AppBannerService::class.java)

    fun fetchBanners(sid: String): Single<AppBannerData> {
        return appBannerService.getBanners(com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "app/banners/", sid)
    }

    /**
     * Runs on ioDispatcher, and the async block is awaited at once, so the value of getTestBanners
     * becomes the function's result.
     */
    suspend fun getTestBannerData(sid: String) = withContext(ioDispatcher) {
        val testData = async {
            appBannerService.getTestBanners(com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "app/banners/", sid, "test")
        }
        testData.await()
    }

}
