package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.events.UserPassDetailsData
import com.dornerio.tbapp.models.students.blockedStudents.Student

/**
 * The student's pass and the students they blocked in chats, read through StudentsRepo.
 */
class UserPassService {

    private val studentsRepo = StudentsRepo()

    suspend fun getUserPassDetails(): UserPassDetailsData = studentsRepo.getUserPassDetails()

    /** The pass the student holds; the same details as getUserPassDetails. */
    suspend fun getStudentPass(): UserPassDetailsData = studentsRepo.getUserPassDetails()

    suspend fun getBlockedUsers(): MutableList<Student>? = studentsRepo.getBlockedUsers()?.toMutableList()

    suspend fun isBlocked(userId: String): Boolean = getBlockedUsers()?.any { it.id == userId } == true

    suspend fun blockUser(userId: String): Boolean = studentsRepo.blockUser(userId)
}
