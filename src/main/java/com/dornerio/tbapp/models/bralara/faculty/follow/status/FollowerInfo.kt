package com.dornerio.tbapp.models.bralara.faculty.follow.status

/** A student's follow of an educator; the API sends it only while the student follows. */
class FollowerInfo
