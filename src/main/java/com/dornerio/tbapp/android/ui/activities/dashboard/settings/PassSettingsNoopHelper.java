/*
 * Accepts a context and holds no state; its constructor does no work.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings;

import android.content.Context;

public class PassSettingsNoopHelper  {
    public PassSettingsNoopHelper(Context context)  {
    }
}
