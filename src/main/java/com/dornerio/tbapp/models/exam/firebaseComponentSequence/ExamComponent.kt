package com.dornerio.tbapp.models.exam.firebaseComponentSequence

/** One component of the exam page, in the order the remote config sequence gives. */
class ExamComponent
