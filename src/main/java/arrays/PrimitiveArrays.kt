/*
 * Exposes content equality for short, int, byte and long arrays as JVM static methods, each
 * delegating to java.util.Arrays.equals, so arrays of different lengths or with any differing
 * element compare unequal. @JvmStatic lets Java callers reach them without the Companion
 * reference.
 */
package arrays

import java.util.Arrays

internal open class PrimitiveArrays : PrimitiveArraysBase() {

    companion object {
        // Null-safe element-wise comparison; two null arrays are equal
        @JvmStatic
        fun equalsShorts(thisArray: ShortArray?, thatArray: ShortArray?): Boolean {
            return Arrays.equals(thisArray, thatArray)
        }

        @JvmStatic
        fun equalsInts(thisArray: IntArray?, thatArray: IntArray?): Boolean {
            return Arrays.equals(thisArray, thatArray)
        }

        @JvmStatic
        fun equalsBytes(thisArray: ByteArray?, thatArray: ByteArray?): Boolean {
            return Arrays.equals(thisArray, thatArray)
        }

        @JvmStatic
        fun equalsLongs(thisArray: LongArray?, thatArray: LongArray?): Boolean {
            return Arrays.equals(thisArray, thatArray)
        }
    }
}
