/*
 * An empty model class that @Keep protects from shrinking and renaming.
 */
package com.example.modelapp.models.common

import androidx.annotation.Keep

@Keep
class Meta
