package app.prinovex

import oh.a_2

/**
 * Subclassing records Map<String, String> as a superclass type argument, which survives erasure.
 */
class StringMapTypeToken2 : a_2<Map<String, String>>()
