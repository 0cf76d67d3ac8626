package com.dornerio.tbapp.models.viewType

/** The "book now" row of a skill course page. */
class SkillBookNow
