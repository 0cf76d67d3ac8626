/*
 * Carries an optional date, a quiz-start flag and a tab index through an Android Parcel, for
 * example inside Intent extras. writeToParcel and the CREATOR's createFromParcel work as a matched
 * pair.
 */
package com.dornerio.tbapp.android.current_affairs

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Date

@Keep
class CurrentAffairsStartBundleWrapper : Parcelable {
    var date: Date? = null
    var shouldStartQuiz = false
    var startTab = 0

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The fields are written in order, and createFromParcel reads them back in the same order. The two must
     * stay in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 or 1 presence marker comes before the date. A null date writes only 0, while a set
        // date writes 1 and then its epoch milliseconds.
        dest.writeInt(if (date != null) 1 else 0)
        date?.let { dest.writeLong(it.time) }
        dest.writeInt(if (shouldStartQuiz) 1 else 0)
        dest.writeInt(startTab)
    }

    companion object {
        private class ParcelCreator : Parcelable.Creator<CurrentAffairsStartBundleWrapper> {
            override fun createFromParcel(p: Parcel): CurrentAffairsStartBundleWrapper {
                val wrapper = CurrentAffairsStartBundleWrapper()
                // A 0 marker leaves date null and skips the long, which mirrors the write side.
                if (p.readInt() != 0) wrapper.date = Date(p.readLong())
                // Any nonzero int reads as true, which matches the 1 written for a set flag.
                wrapper.shouldStartQuiz = p.readInt() != 0
                wrapper.startTab = p.readInt()
                return wrapper
            }

            override fun newArray(size: Int): Array<CurrentAffairsStartBundleWrapper?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CurrentAffairsStartBundleWrapper> =
            ParcelCreator()
    }
}
