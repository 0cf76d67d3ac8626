package com.fentavio.peltedor.styling

/**
 * Base of the factory an app gives to draw story groups its own way.
 */
abstract class StoryGroupViewFactory
