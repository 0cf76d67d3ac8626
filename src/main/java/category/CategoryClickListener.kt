package category

import com.dornerio.tbapp.models.onboarding.models.OnboardingCategoryClickedEvent

/**
 * Told when a category is tapped on the onboarding screens.
 */
interface CategoryClickListener {
    fun onCategoryClicked(superGroup: OnboardingCategoryClickedEvent)
}
