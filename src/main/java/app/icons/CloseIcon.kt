package app.icons

import a1.c_2
import a1.d_2
import w0.d0_2
import w0.k1_2
import w0.l1_2
import w0.m1_2
import z1.g_2

/**
 * The icon is built on first access and kept in cachedIcon. Every later call returns the same
 * instance.
 */
val y.a_2.c_2.getCloseIcon: c_2
    get() {
        if(cachedIcon != null) {
            return cachedIcon!!
        }

        // This runs only once, so the path and all arguments below are evaluated a single time.
        // cachedIcon is private to this file, so it does not clash with the same-named variables
        // of the other icons.
        cachedIcon = c_2.a_2.d(
            c_2.a_2(
                "Rounded.Close", g_2.f(24.0f), g_2.f(24.0f), 24.0f, 24.0f, 0L, 0, 96,
                null,
            ),
            d_2().apply {
                k(18.3f, 5.71f)
                e(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                i(12.0f, 10.59f)
                i(7.11f, 5.7f)
                e(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                e(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                i(10.59f, 12.0f)
                i(5.7f, 16.89f)
                e(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                e(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                i(12.0f, 13.41f)
                j(4.89f, 4.89f)
                e(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                e(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                i(13.41f, 12.0f)
                j(4.89f, -4.89f)
                e(0.38f, -0.38f, 0.38f, -1.02f, 0.0f, -1.4f)
                c()
            }.f(),
            a1.p_2.b(),
            "",
            k1_2(d0_2.b.a(), null),
            1.0f,
            null,
            1.0f,
            1.0f,
            l1_2.b.a(),
            m1_2.b.a(),
            1.0f,
            0.0f,
            0.0f,
            0.0f,
            14336,
            null,
        ).f()
        return cachedIcon!!
    }

private var cachedIcon: c_2? = null
