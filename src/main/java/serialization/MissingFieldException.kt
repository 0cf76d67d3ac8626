/*
 * Defines the exception whose message names a required field absent from the input.
 */
package serialization

public class MissingFieldException(
  fieldName: String
) : SerializationException("Field '$fieldName' is required, but it was missing")
