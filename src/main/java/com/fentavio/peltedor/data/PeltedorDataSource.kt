package com.fentavio.peltedor.data

/**
 * Where a list of story groups came from: the stored copy, the API or the CDN copy. The name is
 * sent as is ("d_s") with the on-screen event.
 */
enum class PeltedorDataSource {
    local,
    api,
    cdn
}
