/*
 * Declares an empty marker interface, with no members, for font descriptors.
 */
package font

interface FontDescriptor
