package app.network.api

/**
 * The __projection values sent with the goal page calls: the fields of each response that the
 * goal page reads.
 */
object GoalApiDefaults {

    /** The goal with its id, stats and properties. */
    const val GOAL_PAGE_QUERY = "{ \"goal\": { \"_id\": 1, \"stats\": 1, \"properties\": 1 } }"

    /** The goal's educators with their ids, properties, marketing properties and promotional lessons. */
    const val GOAL_EDUCATORS_QUERY =
        "{ \"faculties\": { \"_id\": 1, \"properties\": 1, \"marketingProperties\": 1, \"promotionalLessonIds\": 1 } }"
}
