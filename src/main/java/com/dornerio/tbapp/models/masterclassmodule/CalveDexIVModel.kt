package com.dornerio.tbapp.models.masterclassmodule

/**
 * An image row of the masterclass screens. The adapter picks its layout by type alone.
 */
class CalveDexIVModel
