package utils

/**
 * Reported when the server sends back a student without an id or a token; the message carries
 * the response it came in.
 */
class StudentException(response: Any?) :
    Exception("Student without id or token in response: $response")
