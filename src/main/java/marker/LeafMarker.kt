/*
 * Empty RootMarker subtype that declares no members of its own.
 */
package marker

interface LeafMarker : RootMarker
