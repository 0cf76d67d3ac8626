package com.dornerio.tbapp.models.tests.asm.customClasses

/**
 * A page of the ASM test pager: an instruction page or a section's questions, with its section,
 * tab title, instructions and time (seconds left and in total).
 */
class ASMViewPagerFragmentDetails {
    var isInstructionFragment: Boolean = false
    var instruction: String = ""
    var sectionNumber: Int = 0
    var tabTitle: String = ""
    var sectionTime: Int = 0
    var sectionTotalTime: Int = 0
}
