package com.dornerio.tbapp.models.params

/** Opens the GalraVel screen, which needs nothing passed to it. */
class GalraVelActivityParams
