package com.dornerio.tbapp.models.tests.asm.asmStatus

/** Whether a test is an ASM (adaptive section) test. */
data class GetASMStatusResponse(
    val success: Boolean = false,
    val data: Data = Data()
) {
    data class Data(val isAsm: Boolean = false)
}
