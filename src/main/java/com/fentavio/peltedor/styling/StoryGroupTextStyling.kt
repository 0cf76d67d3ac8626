package com.fentavio.peltedor.styling

/**
 * The app's settings for the story group titles; the defaults leave the titles as the stories
 * draw them.
 */
class StoryGroupTextStyling
