package app.download

/** Checks on a video's offline copy, as held by the course video screen. */
class DownloadChecker
