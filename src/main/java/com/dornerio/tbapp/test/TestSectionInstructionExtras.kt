package com.dornerio.tbapp.test

/**
 * What TestSectionInstructionDialog shows for a test section: a heading and the list of its
 * instructions.
 */
interface TestSectionInstructionExtras {

    fun heading(): String?

    fun instructions(): ArrayList<String>?
}
