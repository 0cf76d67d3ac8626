package com.dornerio.tbapp.base.ui.activities

import android.os.Bundle
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import com.dornerio.tbapp.R

/**
 * Fills the screen with the fragment of class [fragmentClass], the activity's extras as its
 * arguments. The fragment is named, not referenced, so a screen builds before its fragment does.
 * The container keeps one id, so the fragment manager puts the fragment back after a restart.
 * A fragment that reads views of its activity is hosted in [layout], which holds those views and
 * the container.
 */
@JvmOverloads
fun FragmentActivity.hostFragment(savedInstanceState: Bundle?, fragmentClass: String, tag: String, @LayoutRes layout: Int = 0) {
    if (layout != 0) {
        setContentView(layout)
    } else {
        val container = FrameLayout(this)
        container.id = R.id.container
        setContentView(container)
    }
    if (savedInstanceState == null) {
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, fragmentClass)
        fragment.arguments = intent.extras ?: Bundle()
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment, tag).commit()
    }
}
