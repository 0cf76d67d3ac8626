package usecases

import app.network.api.CourseApi3
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CourseModuleRepo
import emicourse.EmiCourse
import app.emi.models.TotalCostItem
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.masterclassmodule.GenericModel
import com.dornerio.tbapp.models.payment.instalment.Instalment
import com.dornerio.tbapp.models.payment.instalment.InstalmentUtils
import emimodels.EmiDetails
import models.CourseHeaderItem
import kotlin.math.roundToInt

/**
 * The course a student pays for in instalments (EMI), with whether an instalment plan is open
 * for it. A failed request comes back as an Error result.
 */
open class EmiUseCase {

    private val courseRepo = CourseModuleRepo()
    private val instalmentApi: CourseApi3 by lazy { courseRepo.getRetrofit().create(CourseApi3::class.java) }

    /**
     * The course for the first instalment of plan emiId: EMI is open when the course's plan lists
     * emiId and, when slotId is given, an instalment with that id.
     */
    open suspend fun fetchFirstEmi(courseId: String, emiId: String, slotId: String): RequestResult<EmiCourse> =
        try {
            val course = courseRepo.getCourseDetails(courseId)
            val plans = instalmentApi.getInstalmentDetails(courseId)?.details.orEmpty()
            val emiAvailable = plans.any { plan ->
                plan._id == emiId &&
                    (slotId.isBlank() || plan.instalmentPayments.any { it.instalmentId == slotId })
            }
            RequestResult.Success(EmiCourse(course, emiAvailable))
        } catch (e: Exception) {
            RequestResult.Error(e)
        }

    /** The course with the instalments the student still owes on it, if any. */
    open suspend fun fetchStudentEmi(courseId: String): RequestResult<EmiCourse> =
        try {
            val course = courseRepo.getCourseDetails(courseId)
            val pending = instalmentApi.getPendingInstalments(courseId)?.details.orEmpty()
            RequestResult.Success(EmiCourse(course, pending.isNotEmpty()))
        } catch (e: Exception) {
            RequestResult.Error(e)
        }

    /**
     * The EMI screen's view of plan planId of the course: its parts as instalments, the first of
     * them the one paid now; the plan is marked selected on the course, and couponCode goes with
     * the payment. A course without that plan is an Error.
     */
    open suspend fun fetchFirstEmiDetails(courseId: String, planId: String, couponCode: String): RequestResult<EmiDetails> =
        try {
            val course = courseToPay(courseId)
            val emis = course.data.product.emis.orEmpty()
            val emi = emis.firstOrNull { it.emiId == planId }
                ?: throw IllegalStateException("The course has no EMI plan $planId")
            emis.forEach { it.isSelected = it === emi }
            if (couponCode.isNotBlank()) course.couponCode = couponCode
            val instalments = emi.emiPaymentStructures.mapIndexed { index, part ->
                Instalment(
                    installmentNumber = index + 1,
                    status = InstalmentUtils.STATUS_DUE,
                    dueOn = part.dueDate,
                    amount = part.amount.roundToInt()
                )
            }
            frameInstalments(instalments) { it.installmentNumber == 1 }
            RequestResult.Success(
                EmiDetails(emi.totalAmount, course.data.product.oldCost, emi.frequency,
                    emiItems(course, instalments, emi.totalAmount.roundToInt()), course)
            )
        } catch (e: Exception) {
            RequestResult.Error(e)
        }

    /**
     * The EMI screen's view of the instalments the student still owes on the course, the due
     * ones framed as the ones paid now; no rows when nothing is pending.
     */
    open suspend fun fetchStudentEmiDetails(courseId: String): RequestResult<EmiDetails> =
        try {
            val course = courseToPay(courseId)
            val pending = instalmentApi.getPendingInstalments(courseId)?.details.orEmpty().firstOrNull()
            if (pending == null) {
                RequestResult.Success(EmiDetails(0.0, course.data.product.oldCost, null, emptyList(), course))
            } else {
                course.instalmentDetails = pending
                val instalments = pending.instalmentPayments
                frameInstalments(instalments) { it.instalmentId in pending.duePayments }
                // The plan with as many parts as the student's instalments tells how often they fall due.
                val frequency = course.data.product.emis.orEmpty()
                    .firstOrNull { it.split == instalments.size }?.frequency
                RequestResult.Success(
                    EmiDetails(pending.pendingAmount.toDouble(), course.data.product.oldCost, frequency,
                        emiItems(course, instalments, pending.pendingAmount), course)
                )
            }
        } catch (e: Exception) {
            RequestResult.Error(e)
        }

    /** The course the EMI screen pays for, naming the item paid as the app's other EMI payments do. */
    private suspend fun courseToPay(courseId: String): CourseResponse =
        courseRepo.getCourseDetails(courseId).also {
            it.itemId = it.data.product.id
            it.itemType = "selectCourse"
        }

    /** The course's title, its instalments as one group, and the total to pay now. */
    private fun emiItems(course: CourseResponse, instalments: List<Instalment>, total: Int): List<Any> =
        listOf(
            CourseHeaderItem(course.data.product.titles),
            GenericModel(INSTALMENTS, instalments.toMutableList<Any>()),
            TotalCostItem(total, isCouponApplied = !course.couponCode.isNullOrBlank())
        )

    /** Frames the instalments paidNow picks together; the others are not framed. */
    private fun frameInstalments(instalments: List<Instalment>, paidNow: (Instalment) -> Boolean) {
        val framed = instalments.filter(paidNow)
        instalments.forEach { it.strokeDirection = Instalment.StrokeEnum.NONE }
        framed.forEachIndexed { index, instalment ->
            instalment.strokeDirection = when {
                framed.size == 1 -> Instalment.StrokeEnum.ALONE
                index == 0 -> Instalment.StrokeEnum.TOP
                index == framed.size - 1 -> Instalment.StrokeEnum.BOTTOM
                else -> Instalment.StrokeEnum.MIDDLE
            }
        }
    }

    companion object {
        /** The type of the instalments' group in the EMI screen's list. */
        const val INSTALMENTS = "instalments"
    }
}
