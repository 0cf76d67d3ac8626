package com.dornerio.tbapp.models.course.aboutTheCourse

/** The "what you get" row of a course's about tab. */
class WhatYouGotItem
