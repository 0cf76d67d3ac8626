package com.fentavio.peltedor

/**
 * What the stories are loaded with: the token of the app's stories (peltedorId), the user's
 * segments, a free parameter the app sends along with each request and the test-mode flag.
 */
data class PeltedorInit(
    val peltedorId: String,
    val segmentation: PeltedorSegmentation = PeltedorSegmentation(),
    val customParameter: String? = null,
    val isTestMode: Boolean = false
)
