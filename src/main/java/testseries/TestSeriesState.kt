package testseries

/** Where the loading of a test series screen stands; the presenter hands each change to its view. */
enum class TestSeriesState {
    LOADING, LOADED, EMPTY, ERROR
}
