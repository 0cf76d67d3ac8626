package sound

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool

/**
 * Short answer sounds through a SoundPool of [maxStreams] streams. [start] opens the pool, [load]
 * readies a raw resource and [play] plays one that has finished loading; [release] frees the pool.
 * A null context, or a call before [start] or after [release], does nothing.
 */
class SoundPlayer(context: Context?, private val maxStreams: Int) {

    private val appContext: Context? = context?.applicationContext
    private var soundPool: SoundPool? = null
    private val soundIds = HashMap<Int, Int>()
    private val loaded = HashSet<Int>()

    fun start() {
        if (soundPool != null) return
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        soundPool = SoundPool.Builder()
            .setMaxStreams(maxStreams)
            .setAudioAttributes(attributes)
            .build()
            .also { pool ->
                pool.setOnLoadCompleteListener { _, sampleId, status ->
                    if (status == 0) loaded.add(sampleId)
                }
            }
    }

    fun load(resId: Int) {
        val pool = soundPool ?: return
        val context = appContext ?: return
        if (soundIds.containsKey(resId)) return
        soundIds[resId] = pool.load(context, resId, 1)
    }

    fun play(resId: Int) {
        val pool = soundPool ?: return
        val soundId = soundIds[resId] ?: return
        if (soundId in loaded) pool.play(soundId, 1f, 1f, 1, 0, 1f)
    }

    fun release() {
        soundPool?.release()
        soundPool = null
        soundIds.clear()
        loaded.clear()
    }
}
