package com.dornerio.tbapp.models.scholarshipTest

/** The heading row over the scholarship tests of a goal page; its text is in its layout. */
class ZennoNixScholarshipTestHeading
