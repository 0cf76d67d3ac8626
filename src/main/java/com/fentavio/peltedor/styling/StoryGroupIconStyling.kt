package com.fentavio.peltedor.styling

/**
 * The app's settings for the story group icons; the defaults leave the icons as the stories
 * draw them.
 */
class StoryGroupIconStyling
