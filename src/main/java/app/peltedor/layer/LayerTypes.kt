package app.peltedor.layer

/*
 * The layer types the layer container's callbacks capture, under the names those callbacks use:
 * layers a user acts on, and layers whose load the story waits for.
 */
internal typealias StoryItem = UserActionLayer
internal typealias StoryItemB = UserActionLayer
internal typealias DailyPlanItemDecoration = LayerView
internal typealias DailyPlanActionListener = LayerView
