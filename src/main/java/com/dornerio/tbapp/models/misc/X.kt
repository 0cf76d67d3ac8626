package com.dornerio.tbapp.models.misc

/** An item a selection screen keeps as its state; callers only hold it. */
class X
