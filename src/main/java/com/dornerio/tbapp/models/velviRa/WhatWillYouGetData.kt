package com.dornerio.tbapp.models.velviRa

/** The "what will you get" rows of a course, laid out side by side. */
data class WhatWillYouGetData(val data: List<Any?>)
