package app.icons

import a1.c_2
import a1.d_2
import w0.d0_2
import w0.k1_2
import w0.l1_2
import w0.m1_2
import z1.g_2

/**
 * The icon is built on first access and kept in this file's private cachedIcon.
 */
val y.a_2.c_2.getRemoveIcon: c_2
    get() {
        if(cachedIcon != null) {
            return cachedIcon!!
        }

        // This runs only while no icon is cached, so the path is built once. Every later call
        // returns the same instance.
        cachedIcon = c_2.a_2.d(
            c_2.a_2(
                "Rounded.Remove", g_2.f(24.0f), g_2.f(24.0f), 24.0f, 24.0f, 0L, 0, 96,
                null,
            ),
            d_2().apply {
                k(18.0f, 13.0f)
                g(6.0f)
                e(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                j(0.0f, 0.0f)
                e(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                h(12.0f)
                e(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                j(0.0f, 0.0f)
                d(19.0f, 12.55f, 18.55f, 13.0f, 18.0f, 13.0f)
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
