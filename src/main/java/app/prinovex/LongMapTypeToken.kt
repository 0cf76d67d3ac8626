package app.prinovex

import oh.a_2

/**
 * Subclassing records Map<String, Long> as a superclass type argument, which survives erasure.
 */
class LongMapTypeToken : a_2<Map<String, Long>>()
