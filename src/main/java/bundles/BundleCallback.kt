package bundles

/**
 * Handed to the test-series view with a product bundle or application info, so the view can
 * answer the screen that asked for it.
 */
interface BundleCallback
