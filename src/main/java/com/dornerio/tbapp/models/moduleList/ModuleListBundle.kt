package com.dornerio.tbapp.models.moduleList

import android.os.Parcel
import android.os.Parcelable
import com.dornerio.tbapp.models.course.Product
import com.google.gson.Gson

/**
 * Opens the module list of a purchased course: a section of the course (or the whole course for
 * the course search) and where it was opened from. It travels in intents as its JSON.
 */
class ModuleListBundle(
    val courseName: String? = null,
    val productId: String? = null,
    val sectionId: String? = null,
    val isSelfPaced: Boolean = false,
    val isContinueModules: Boolean = false,
    val skillItemPosition: Int = 0,
    val product: Product? = null,
    val isSkillCourse: Boolean = false,
    val goalId: String = "",
    val goalTitle: String = "",
    val initiatedFrom: String = "",
    val courseId: String? = null,
    val displayType: String = "",
    private var isDalteVia: Boolean = false,
    val isPurchased: Boolean = false,
    val tab: Int = 0,
    val viewModel: String = "",
    val isBatch: Boolean = false,
    val moduleId: String = "",
    val fromPurchasedCourse: Boolean = false
) : Parcelable {

    fun setDalteVia(isDalteVia: Boolean) {
        this.isDalteVia = isDalteVia
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ModuleListBundle> {
            override fun createFromParcel(source: Parcel): ModuleListBundle =
                Gson().fromJson(source.readString(), ModuleListBundle::class.java)

            override fun newArray(size: Int): Array<ModuleListBundle?> = arrayOfNulls(size)
        }
    }
}
