/*
 * Empty marker interface that ExtraMarker, LeafMarker and NestedMarker extend.
 */
package marker

interface RootMarker
