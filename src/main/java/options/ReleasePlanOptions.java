package options;

import catalog.TestCatalog;

/**
 * The catalog a release plan dialog is opened with; the dialog hands it on unchanged to its exam
 * provider.
 */
public class ReleasePlanOptions extends TestCatalog {
}
