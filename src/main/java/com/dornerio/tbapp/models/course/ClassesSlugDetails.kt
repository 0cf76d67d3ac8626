package com.dornerio.tbapp.models.course

/** The slug details of classes and test series; nothing of it is read yet. */
class ClassesSlugDetails
