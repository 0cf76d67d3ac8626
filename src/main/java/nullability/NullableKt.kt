package nullability

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.NullableSerializer

/**
 * Serializers whose descriptor is already nullable are returned as is, so wrapping never nests.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KSerializer<T>.asNullable(): KSerializer<T?> =
    if (!descriptor.isNullable) NullableSerializer(this) else this as KSerializer<T?>
