package bookmarks

/**
 * Marks the screens that page through the saved (bookmarked) items. A test series opened from one
 * of them is not a standalone screen.
 */
interface BookmarkPagerScreen
