/*
 * Empty marker interface that bounds the key type of DrmSessionManager and is implemented by
 * SchemeData.
 */
package app.drm;

public interface DrmSessionKey {

}
