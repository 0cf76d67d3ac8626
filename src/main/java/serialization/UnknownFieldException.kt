package serialization

/** Thrown when a field with the given [index] is not known. */
public class UnknownFieldException(index: Int) :
    SerializationException("An unknown field for index $index")
