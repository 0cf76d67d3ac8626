package com.dornerio.tbapp.models.courseResource

/** The kinds of course resources a resource list opens; ALL opens the whole vault. */
enum class ResourceEnum {
    Notes, Test, Practice, Quiz, ALL
}
