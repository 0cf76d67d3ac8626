/*
 * Declares an empty Coupon class with no fields or methods.
 */
package com.dornerio.tbapp.android.courses.allCourses.model

class Coupon
