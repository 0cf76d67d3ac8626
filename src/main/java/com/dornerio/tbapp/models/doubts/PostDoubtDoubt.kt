package com.dornerio.tbapp.models.doubts

/** The doubt part of a posted doubt. */
data class PostDoubtDoubt(val details: PostDoubtDoubtDetails)
