/*
 * Final checked exception type that adds no fields or constructors of its own.
 */
package app.drm;

final public class UnsupportedDrmException extends Exception {
}
