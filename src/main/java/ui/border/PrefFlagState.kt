/*
 * Reports whether the stored theme equals 1, read once and remembered.
 */
package ui.border

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dornerio.tbapp.prefs.MySharedPreferences

@Composable
fun isFlagEnabled(): Boolean = remember { MySharedPreferences.getTheme() == 1 }
