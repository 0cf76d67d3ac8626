package com.dornerio.tbapp.base_bralara.faculty

/** Where a horizontal row of faculty cards is shown, which decides how its cards are coloured. */
enum class FacultyHorizontalUIType {
    SUPER_LANDING,
    SUBSCRIPTION_PLAN_SCREEN
}
