package serialization

/**
 * Base exception for problems during serialization or deserialization.
 *
 * [MissingFieldException] and [UnknownFieldException] extend it.
 */
public open class SerializationException(message: String?) : IllegalArgumentException(message)
