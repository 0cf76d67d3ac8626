/*
 * Returns a serializer that accepts null, wrapping it only when its descriptor is not already
 * nullable so it is never wrapped twice.
 */
package nullability

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

@Suppress("UNCHECKED_CAST")
fun <T : Any> KSerializer<T>.asNullable(): KSerializer<T?> =
    if (!descriptor.isNullable) this.nullable else this as KSerializer<T?>
