package selectcourse

import com.dornerio.tbapp.models.payment.ToPurchaseModel

/** Names a select course in the payment events. */
object SelectCourseHelper {

    /**
     * The course's title, the name a select course bought in instalments is reported under. A
     * course without a title is reported by its product type.
     */
    @JvmStatic
    fun getCourseName(toPurchaseModel: ToPurchaseModel, emiDetails: Any?): String =
        toPurchaseModel.title.ifEmpty { toPurchaseModel.productType ?: "" }
}
