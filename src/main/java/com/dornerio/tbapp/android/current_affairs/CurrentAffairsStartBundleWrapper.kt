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
     * Only a single int is written, and createFromParcel reads exactly one int back. The two must
     * stay in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        private class ParcelCreator : Parcelable.Creator<CurrentAffairsStartBundleWrapper> {
            override fun createFromParcel(p: Parcel): CurrentAffairsStartBundleWrapper {
                p.readInt()
                return CurrentAffairsStartBundleWrapper()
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
