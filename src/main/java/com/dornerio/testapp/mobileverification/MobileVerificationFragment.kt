package com.dornerio.testapp.mobileverification

import androidx.fragment.app.Fragment

/**
 * The base of the screens that ask the student to verify the phone number
 * (MobileVerificationUtil opens the dialog); the dashboard fragment extends it.
 */
open class MobileVerificationFragment : Fragment()
