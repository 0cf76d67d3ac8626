package com.dornerio.tbapp.repo.repositories

import android.print.PrintAttributes
import android.view.Gravity
import app.network.api.GoalApi
import com.dornerio.tbapp.models.masterclassmodule.StyleableViewModel
import com.dornerio.tbapp.models.masterclassmodule.UiType
import com.dornerio.tbapp.network.BaseRepository
import lessonstatus.LessonStatusUtilHolder

/**
 * The rows that promote a goal or a skill course after the lessons of a masterclass series: a
 * title row and an image card that opens the promoted item.
 */
class PromotionItemsRepository : BaseRepository() {

    private val goalService: GoalApi by lazy { retrofit.create(GoalApi::class.java) }
    private val courseRepo by lazy { CourseModuleRepo() }

    /** The goal's title and image; a goal without properties promotes nothing. */
    suspend fun getGoalPromotionItems(goalId: String): List<Any> {
        if (goalId.isEmpty()) return ArrayList()
        val properties = goalService.getGoalPageData(goalId).data.goal.goalProperties ?: return ArrayList()
        return promotionRows(properties.title, properties.bgImage ?: properties.icon, goalId)
    }

    /** The skill course's title and selling image. */
    suspend fun getSkillPromotionItems(skillId: String): List<Any> {
        if (skillId.isEmpty()) return ArrayList()
        val product = courseRepo.getCourseDetails(skillId).data.product
        return promotionRows(product.titles, product.classInfo.velviRaImage, product.id)
    }

    private fun promotionRows(title: String?, imageUrl: String?, productId: String): List<Any> {
        val rows = ArrayList<Any>()
        if (!title.isNullOrBlank()) {
            rows.add(
                StyleableViewModel(
                    type = UiType.TEXT_VIEW,
                    textColor = LessonStatusUtilHolder.titleTextColor(),
                    textSize = LessonStatusUtilHolder.titleTextSize(),
                    translationText = title,
                    setTopMargin = PrintAttributes.Margins(0, 30, 0, 0),
                    setVisibility = true
                )
            )
        }
        if (!imageUrl.isNullOrBlank()) {
            rows.add(
                StyleableViewModel(
                    type = UiType.CARD_VIEW,
                    textSize = LessonStatusUtilHolder.cardTextSize(),
                    gravity = Gravity.CENTER,
                    imageUrl = imageUrl,
                    productId = productId
                )
            )
        }
        return rows
    }
}
