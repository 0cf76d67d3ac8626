package app.icons2

import a1.c_2
import a1.d_2
import a1.p_2
import w0.d0_2
import w0.k1_2
import w0.l1_2
import w0.m1_2
import y.a_2
import z1.g_2

// Built on first access and cached afterwards.
val a_2.e_2.TwoToneShare: c_2
    get() {
        // The cached value is returned as is, so the build below runs only while shareIcon is
        // null.
        val current = shareIcon
        if (current != null) return current

        return c_2.a_2(
            "TwoTone.Share",
            g_2.f(24.0f),
            g_2.f(24.0f),
            24.0f,
            24.0f
        ).apply {
            // The first three groups differ only in their start point: (18, 5), (6, 12) and (18,
            // 19.02). Each passes 0.3f twice where the last group passes 1.0f.
            d(
                d_2().apply {
                    k(18.0f, 5.0f)
                    l(-1f, 0.0f)
                    b(
                        1.0f,
                        1.0f,
                        0.0f,
                        true,
                        true,
                        2.0f,
                        0.0f
                    )
                    b(
                        1.0f,
                        1.0f,
                        0.0f,
                        true,
                        true,
                        -2.0f,
                        0.0f
                    )
                }.f(),
                p_2.b(),
                "",
                k1_2(d0_2.b.a()),
                0.3f,
                null,
                0.3f,
                1.0f,
                l1_2.b.a(),
                m1_2.b.a(),
                1.0f
            )
            d(
                d_2().apply {
                    k(6.0f, 12.0f)
                    l(-1f, 0.0f)
                    b(
                        1.0f,
                        1.0f,
                        0.0f,
                        true,
                        true,
                        2.0f,
                        0.0f
                    )
                    b(
                        1.0f,
                        1.0f,
                        0.0f,
                        true,
                        true,
                        -2.0f,
                        0.0f
                    )
                }.f(),
                p_2.b(),
                "",
                k1_2(d0_2.b.a()),
                0.3f,
                null,
                0.3f,
                1.0f,
                l1_2.b.a(),
                m1_2.b.a(),
                1.0f
            )
            d(
                d_2().apply {
                    k(18.0f, 19.02f)
                    l(-1f, 0.0f)
                    b(
                        1.0f,
                        1.0f,
                        0.0f,
                        true,
                        true,
                        2.0f,
                        0.0f
                    )
                    b(
                        1.0f,
                        1.0f,
                        0.0f,
                        true,
                        true,
                        -2.0f,
                        0.0f
                    )
                }.f(),
                p_2.b(),
                "",
                k1_2(d0_2.b.a()),
                0.3f,
                null,
                0.3f,
                1.0f,
                l1_2.b.a(),
                m1_2.b.a(),
                1.0f
            )
            d(
                d_2().apply {
                    // This group starts at (18, 16.08) and has four sections, each ended by c().
                    k(18.0f, 16.08f)
                    e(-0.76f, 0.0f, -1.44f, 0.3f, -1.96f, 0.77f)
                    i(8.91f, 12.7f)
                    e(0.05f, -0.23f, 0.09f, -0.46f, 0.09f, -0.7f)
                    m(-0.04f, -0.47f, -0.09f, -0.7f)
                    j(7.05f, -4.11f)
                    e(0.54f, 0.5f, 1.25f, 0.81f, 2.04f, 0.81f)
                    e(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f)
                    m(-1.34f, -3.0f, -3.0f, -3.0f)
                    m(-3.0f, 1.34f, -3.0f, 3.0f)
                    e(0.0f, 0.24f, 0.04f, 0.47f, 0.09f, 0.7f)
                    i(8.04f, 9.81f)
                    d(7.5f, 9.31f, 6.79f, 9.0f, 6.0f, 9.0f)
                    e(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
                    m(1.34f, 3.0f, 3.0f, 3.0f)
                    e(0.79f, 0.0f, 1.5f, -0.31f, 2.04f, -0.81f)
                    j(7.12f, 4.16f)
                    e(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f)
                    e(0.0f, 1.61f, 1.31f, 2.92f, 2.92f, 2.92f)
                    m(2.92f, -1.31f, 2.92f, -2.92f)
                    e(0.0f, -1.61f, -1.31f, -2.92f, -2.92f, -2.92f)
                    c()
                    // The later sections begin at (18, 4), (6, 13) and (18, 20.02). Each is 1.0f
                    // off in y from the start point of the matching earlier group.
                    k(18.0f, 4.0f)
                    // Each of these sections is the same 1.0f-step sequence, so the three stay
                    // alike in size.
                    e(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                    m(-0.45f, 1.0f, -1.0f, 1.0f)
                    m(-1.0f, -0.45f, -1.0f, -1.0f)
                    m(0.45f, -1.0f, 1.0f, -1.0f)
                    c()
                    k(6.0f, 13.0f)
                    e(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                    m(0.45f, -1.0f, 1.0f, -1.0f)
                    m(1.0f, 0.45f, 1.0f, 1.0f)
                    m(-0.45f, 1.0f, -1.0f, 1.0f)
                    c()
                    k(18.0f, 20.02f)
                    e(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                    m(0.45f, -1.0f, 1.0f, -1.0f)
                    m(1.0f, 0.45f, 1.0f, 1.0f)
                    m(-0.45f, 1.0f, -1.0f, 1.0f)
                    c()
                }.f(),
                p_2.b(),
                "",
                k1_2(d0_2.b.a()),
                1.0f,
                null,
                1.0f,
                1.0f,
                l1_2.b.a(),
                m1_2.b.a(),
                1.0f
            )
        }.f().also { shareIcon = it }
    }

/**
 * Holds the built icon and stays null until TwoToneShare is first read. It is assigned only after
 * the whole builder has finished, so a partly built icon is never stored.
 */
private var shareIcon: c_2? = null
