package analytics

/**
 * The search analytics service's reply to a posted event. Callers only wait for it; none reads a
 * field, so it carries none.
 */
class AnalyticsResponse
