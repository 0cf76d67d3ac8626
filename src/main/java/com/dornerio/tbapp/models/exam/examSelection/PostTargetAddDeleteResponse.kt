package com.dornerio.tbapp.models.exam.examSelection

import com.dornerio.tbapp.models.common.DeleteTargetResponse
import com.dornerio.tbapp.models.common.PostTargetResponse

/** What adding and removing exams answered; each is null when there was nothing to send. */
data class PostTargetAddDeleteResponse(
    val postResponse: PostTargetResponse?,
    val deleteResponse: DeleteTargetResponse?
)
