package goalpage

/**
 * What a goal page tells the items on it and the dashboard: the screen's name, the goal it shows,
 * and a refresh once a payment made on it succeeds. The same contract as velrivio.VelriVioCallbacks,
 * under the name the goal landing page imports.
 */
typealias GoalPageCallback = velrivio.VelriVioCallbacks
