package app.icons

import a1.c_2
import a1.d_2
import w0.d0_2
import w0.k1_2
import w0.l1_2
import w0.m1_2
import z1.g_2

/**
 * The icon is built on first access and kept in this file's private cachedIcon. Every later call
 * returns that same instance.
 */
val y.a_2.c_2.getAddIcon: c_2
    get() {
        if(cachedIcon != null) {
            return cachedIcon!!
        }
            // Path building runs only on that first call, when no cached icon exists yet.
            val path = d_2()
            path.k(18.0f, 13.0f)
            path.h(-5.0f)
            path.o(5.0f)
            path.e(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
            path.m(-1.0f, -0.45f, -1.0f, -1.0f)
            path.o(-5.0f)
            path.g(6.0f)
            path.e(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
            path.m(0.45f, -1.0f, 1.0f, -1.0f)
            path.h(5.0f)
            path.n(6.0f)
            path.e(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
            path.m(1.0f, 0.45f, 1.0f, 1.0f)
            path.o(5.0f)
            path.h(5.0f)
            path.e(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
            path.m(-0.45f, 1.0f, -1.0f, 1.0f)
            path.c()
        cachedIcon = c_2.a_2.d(c_2.a_2(
            "Rounded.Add", g_2.f(24.0f), g_2.f(24.0f), 24.0f, 24.0f, 0L, 0, 96, null,
        ), path.f(), a1.p_2.b(), "", k1_2(d0_2.b.a(), null), 1.0f, null, 1.0f, 1.0f, l1_2.b.a(),
            m1_2.b.a(), 1.0f, 0.0f, 0.0f, 0.0f, 14336, null).f()
        return cachedIcon!!
    }

private var cachedIcon: c_2? = null
