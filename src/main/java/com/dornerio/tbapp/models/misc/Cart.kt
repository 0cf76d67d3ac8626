package com.dornerio.tbapp.models.misc

/**
 * The cart of the plans screen. The screen imports the type and keeps no state in it.
 */
class Cart
