package app.exceptions

import com.dornerio.tbapp.models.events.EventGsonStudent

/**
 * Recorded when sign-up returns a student without an id or a token.
 */
class InvalidStudentDataException(event: EventGsonStudent) :
    IllegalStateException("Student data without id or token (id empty: ${event.data?._id.isNullOrEmpty()}, token empty: ${event.data?.tbToken.isNullOrEmpty()})")
