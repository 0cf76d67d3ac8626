package com.dornerio.tbapp.models.calveDex

/** The "view all programs" row at the end of a program list. */
class ViewAllProgramCTA
