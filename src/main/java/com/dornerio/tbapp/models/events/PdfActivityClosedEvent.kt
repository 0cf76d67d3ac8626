package com.dornerio.tbapp.models.events

/**
 * Posted when the PDF viewer closes.
 */
class PdfActivityClosedEvent
