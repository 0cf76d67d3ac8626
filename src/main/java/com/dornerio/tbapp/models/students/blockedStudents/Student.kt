package com.dornerio.tbapp.models.students.blockedStudents

/** A student the user blocked in chats. */
data class Student(val id: String)
