/*
 * Subclasses FileProvider with no changes, so it behaves exactly like FileProvider.
 */
package com.dornerio.tbapp.android.common;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
