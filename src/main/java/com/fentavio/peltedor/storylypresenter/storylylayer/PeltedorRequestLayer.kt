package com.fentavio.peltedor.storylypresenter.storylylayer

import android.content.Context
import app.peltedor.layer.LayerView

/**
 * A layer that sends what the user did on it to a server with a StoryApiRequest, and shows the
 * answer.
 */
internal abstract class PeltedorRequestLayer(context: Context) : LayerView(context)
