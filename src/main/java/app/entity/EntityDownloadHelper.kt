package app.entity

/** Download helper for a course entity, as held by the course video screen. */
class EntityDownloadHelper
