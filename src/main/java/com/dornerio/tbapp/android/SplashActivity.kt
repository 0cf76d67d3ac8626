/*
 * Forwards every launch to RouterActivity and closes itself right away.
 */
package com.dornerio.tbapp.android

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dornerio.tbapp.android.router.RouterActivity

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = Intent(this, RouterActivity::class.java)
        // Copying the data passes a launching deep link on to the router.
        intent.data = this.intent.data
        startActivity(intent)
        finish()
    }
}
