package sms

/**
 * Told by SmsBroadcastReceiver what became of the OTP message it waits for: the whole message
 * body when one arrived, or a timeout when none came in time.
 */
interface SmsListener {
    fun onSmsTimeout()

    fun onSmsReceived(msgBody: String)
}
