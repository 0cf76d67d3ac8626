package com.dornerio.tbapp.models.params

/** Opens a screen that needs nothing passed to it. */
class EmptyActivityParams
