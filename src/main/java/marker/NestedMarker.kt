/*
 * Empty RootMarker subtype; its nested ChildMarker extends RootMarker directly, not NestedMarker.
 */
package marker

interface NestedMarker : RootMarker {

    interface ChildMarker : RootMarker
}
