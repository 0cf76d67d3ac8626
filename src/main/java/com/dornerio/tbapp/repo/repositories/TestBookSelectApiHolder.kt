/*
 * Repository subclass that builds a TbSelectApi client from the inherited Retrofit instance at
 * construction.
 */
package com.dornerio.tbapp.repo.repositories

import api.TbSelectApi
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import java.util.HashMap

class TestBookSelectApiHolder : BaseRepository() {
    private val parameters: HashMap<String, String> = HashMap()
    private val otpVerificationApi: TbSelectApi = getRetrofit().create(
        TbSelectApi::class.java
    )
    /**
     * Read once at construction; later preference changes aren't reflected.
     */
    private val chapterlist: String? = MySharedPreferences.getSelectedExam()

    companion object
}
