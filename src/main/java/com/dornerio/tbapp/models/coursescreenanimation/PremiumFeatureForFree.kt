package com.dornerio.tbapp.models.coursescreenanimation

import androidx.annotation.DrawableRes

/** The banner that a free course comes with premium features. */
data class PremiumFeatureForFree(@DrawableRes val img: Int)
