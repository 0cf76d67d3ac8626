package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.network.BaseRepository

/**
 * A repository over the module API that IxbeVexModulesRepository builds once as it starts; its
 * callers use no member of it, only its construction over the app's Retrofit.
 */
class ModuleStatusRepository : BaseRepository()
