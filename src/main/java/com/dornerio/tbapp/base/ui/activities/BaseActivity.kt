package com.dornerio.tbapp.base.ui.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's screens. Screens that show the chosen language wrap their own base
 * context (as DashboardActivity does); what they share beyond AppCompatActivity is added here as
 * they need it.
 */
open class BaseActivity : AppCompatActivity()
