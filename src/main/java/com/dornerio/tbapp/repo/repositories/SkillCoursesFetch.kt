/*
 * Provides a suspending invoke that takes no input and returns null.
 */
package com.dornerio.tbapp.repo.repositories

class SkillCoursesFetch() {

    suspend operator fun invoke(): Any? {
        return null
    }
}
