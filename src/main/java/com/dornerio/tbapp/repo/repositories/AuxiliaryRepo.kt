package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.network.BaseRepository

/**
 * A repository the course video repository builds beside its others and never reads.
 */
class AuxiliaryRepo : BaseRepository()
