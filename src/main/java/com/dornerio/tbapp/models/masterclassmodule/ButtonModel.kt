package com.dornerio.tbapp.models.masterclassmodule

/**
 * A button row of the masterclass screens. The adapter picks its layout by type alone.
 */
class ButtonModel
