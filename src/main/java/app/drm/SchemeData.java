package app.drm;

import java.util.UUID;

/**
 * Scheme initialization data.
 */
public final class SchemeData implements DrmSessionKey {

 /**
  * The {@link UUID} of the protection scheme.
  */
 public final UUID uuid;

 /**
  * The protection scheme specific initialization data.
  */
 public final byte[] data;
 /**
  * Whether secure decoders are required.
  */
 public final boolean requiresSecureDecoder;

 /**
  * @param uuid   The {@link UUID} of the protection scheme.
  * @param data   The protection scheme specific initialization data.
  * @param requiresSecureDecoder Whether secure decoders are required.
  */
 public SchemeData(UUID uuid, byte[] data, boolean requiresSecureDecoder) {
   this.uuid = uuid;
   // The array is stored by reference, not copied, so later writes to it by the caller show
   // through despite the final field.
   this.data = data;
   this.requiresSecureDecoder = requiresSecureDecoder;
 }
}
