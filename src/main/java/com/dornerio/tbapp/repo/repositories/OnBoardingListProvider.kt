/*
 * Builds the fixed sequence of onboarding pages, each item holding only drawable and string
 * resource ids for its picture or logo, heading and description.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.OnBoarding.OnBoarding
import com.dornerio.tbapp.models.testbookSelect.OnBoarding.OnBoardingEnrollView
import com.dornerio.tbapp.models.testbookSelect.OnBoarding.OnBoardingHighLight
import com.dornerio.tbapp.resource_module.R

class OnBoardingListProvider {

    /**
     * Returns a new list on each call with five items in set order: one OnBoardingHighLight first,
     * three OnBoarding pages, and an OnBoardingEnrollView last. The element type is Any, so the
     * consumer must tell the three classes apart by type.
     */
    fun getOnBoardingItems(): List<Any>{

        val onBoardingList = mutableListOf<Any>()

        onBoardingList.add(
                OnBoardingHighLight(
                        logo = R.drawable.ic_s_logo,
                        headerText = R.string.testbook_select,
                        description = R.string.testbook_select_heading
                )
        )
        onBoardingList.add(
                OnBoarding(
                        thumbnail = R.drawable.interactive,
                        headerText = R.string.interactive_class,
                        description = R.string.interactive_class_heading
                ))
        onBoardingList.add(
                OnBoarding(
                        thumbnail = R.drawable.group_2,
                        headerText = R.string.learning,
                        description = R.string.learning_heading
                )
        )
        onBoardingList.add(
                OnBoarding(
                        thumbnail = R.drawable.group_8,
                        headerText = R.string.your_doubts,
                        description = R.string.your_doubts_heading
                )
        )

        // The enrollment page is added last, so it is always the final item.
        onBoardingList.add(
            OnBoardingEnrollView(
                thumbnail = R.drawable.ic_onboarding_6,
                headerText = R.string.dream_come_true,
                description = R.string.dream_come_true_heading
            )
        )

        return onBoardingList
    }
}
