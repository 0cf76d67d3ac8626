/*
 * Empty marker interface that adds no methods, only a type to check against.
 */
package app.support;

public interface ControlFlowMarker {
}
