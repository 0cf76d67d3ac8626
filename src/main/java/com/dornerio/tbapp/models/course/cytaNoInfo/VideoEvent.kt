/*
 * Fieldless class, so Gson keeps no data from ModuleSummary's videoEvent object.
 */
package com.dornerio.tbapp.models.course.cytaNoInfo

class VideoEvent
