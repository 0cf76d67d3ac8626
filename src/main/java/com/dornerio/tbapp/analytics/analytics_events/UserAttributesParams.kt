/*
 * Holds a snapshot of one user's profile and subscription fields and gives it value semantics by
 * hand: equals, hashCode and toString each cover all eighteen properties in declaration order. Two
 * instances with matching fields compare equal and hash alike, so they act as one key in
 * hash-based collections. A property added to the constructor must be added to all three methods,
 * or objects that look equal may compare unequal or hash apart.
 */
package com.dornerio.tbapp.analytics.analytics_events

import java.util.Date

class UserAttributesParams(
    val userId: String?,
    val email: String?,
    val mobile: String?,
    val userName: String?,
    val birthDate: String?,
    val reservationCategory: String?,
    val pinCode: String?,
    val currentCourse: String?,
    val isPhoneVerified: Boolean?,
    val registeredCourses: String?,
    val isEmailVerified: Boolean?,
    val isReferred: Boolean?,
    val signUpDate: Date?,
    val passExpiryDate: Date?,
    val demoDays: String?,
    val coursePassExpiryDate: Date?,
    val referCode: String?,
    val isDarkThemeSelected: Boolean
) {
    override fun equals(other: Any?): Boolean {
        // The same reference short-circuits to true; any other type, including null, is unequal.
        if (this === other) return true
        if (other !is UserAttributesParams) return false

        if (userId != other.userId) return false
        if (email != other.email) return false
        if (mobile != other.mobile) return false
        if (userName != other.userName) return false
        if (birthDate != other.birthDate) return false
        if (reservationCategory != other.reservationCategory) return false
        if (pinCode != other.pinCode) return false
        if (currentCourse != other.currentCourse) return false
        if (isPhoneVerified != other.isPhoneVerified) return false
        if (registeredCourses != other.registeredCourses) return false
        if (isEmailVerified != other.isEmailVerified) return false
        if (isReferred != other.isReferred) return false
        // Date fields compare with Date.equals, which uses their millisecond time, so two Date
        // objects for the same instant match.
        if (signUpDate != other.signUpDate) return false
        if (passExpiryDate != other.passExpiryDate) return false
        if (demoDays != other.demoDays) return false
        if (coursePassExpiryDate != other.coursePassExpiryDate) return false
        if (referCode != other.referCode) return false
        if (isDarkThemeSelected != other.isDarkThemeSelected) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the standard fold with a multiplier of 31, and a null field adds 0. With every
        // nullable field null, the result is 0 when isDarkThemeSelected is false and 1 when it is
        // true, because every earlier step multiplies 0 by 31.
        var result = userId?.hashCode() ?: 0
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (mobile?.hashCode() ?: 0)
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + (birthDate?.hashCode() ?: 0)
        result = 31 * result + (reservationCategory?.hashCode() ?: 0)
        result = 31 * result + (pinCode?.hashCode() ?: 0)
        result = 31 * result + (currentCourse?.hashCode() ?: 0)
        result = 31 * result + (isPhoneVerified?.hashCode() ?: 0)
        result = 31 * result + (registeredCourses?.hashCode() ?: 0)
        result = 31 * result + (isEmailVerified?.hashCode() ?: 0)
        result = 31 * result + (isReferred?.hashCode() ?: 0)
        result = 31 * result + (signUpDate?.hashCode() ?: 0)
        result = 31 * result + (passExpiryDate?.hashCode() ?: 0)
        result = 31 * result + (demoDays?.hashCode() ?: 0)
        result = 31 * result + (coursePassExpiryDate?.hashCode() ?: 0)
        result = 31 * result + (referCode?.hashCode() ?: 0)
        // The one non-null Boolean is mapped to 1 or 0 directly instead of going through hashCode.
        result = 31 * result + (if (isDarkThemeSelected) 1 else 0)
        return result
    }

    override fun toString(): String {
        // Null fields print as the text null.
        return "UserAttributesParams(userId=$userId, email=$email, mobile=$mobile, userName=$userName, " +
            "birthDate=$birthDate, reservationCategory=$reservationCategory, pinCode=$pinCode, " +
            "currentCourse=$currentCourse, isPhoneVerified=$isPhoneVerified, " +
            "registeredCourses=$registeredCourses, isEmailVerified=$isEmailVerified, isReferred=$isReferred, " +
            "signUpDate=$signUpDate, passExpiryDate=$passExpiryDate, demoDays=$demoDays, " +
            "coursePassExpiryDate=$coursePassExpiryDate, referCode=$referCode, " +
            "isDarkThemeSelected=$isDarkThemeSelected)"
    }
}
