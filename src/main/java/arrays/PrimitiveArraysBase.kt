/*
 * Declares an empty open base class that PrimitiveArrays extends.
 */
package arrays

internal open class PrimitiveArraysBase {

}
