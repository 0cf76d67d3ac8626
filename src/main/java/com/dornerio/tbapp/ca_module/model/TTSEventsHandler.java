package com.dornerio.tbapp.ca_module.model;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import androidx.core.text.HtmlCompat;

import com.dornerio.tbapp.models.currentAffair.NewsCard;

import java.io.File;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * Reads the news cards aloud for the screen that holds it. A card's title and text are spoken by
 * the TTS engine into a file, which a MediaPlayer plays; while the file is being written the
 * handler is loading. When a card ends, the next card of the same list is read, until the list
 * ends. The pager asks through {@link EventPlayNews} events on the event bus, and after a swipe
 * (swap) through {@link #playANote(int)}.
 */
public class TTSEventsHandler {

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextToSpeech tts;
    private List<Object> items;
    private int pendingNote = -1;

    private MediaPlayer mediaPlayer;
    private boolean mediaLoading = false;
    private boolean ttsInit = false;
    private int currentNoteNum = 0;
    /** Set when the pager is swiped, so the next selected page carries the reading over. */
    private boolean swap = false;

    public TTSEventsHandler(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stopMediaPlayingCompletely(true);
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        ttsInit = false;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public boolean isMediaLoading() {
        return mediaLoading;
    }

    public boolean isTtsInit() {
        return ttsInit;
    }

    public int getCurrentNoteNum() {
        return currentNoteNum;
    }

    public boolean getSwap() {
        return swap;
    }

    public void setSwap(boolean swap) {
        this.swap = swap;
    }

    /** True when a swipe happened while a reading session (a list of cards) is on. */
    public boolean listenForSwap() {
        return swap && items != null;
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(EventPlayNews event) {
        switch (event.getAction()) {
            case PLAY:
                items = event.getItems();
                playANote(event.getPosition());
                break;
            case STOP:
            case STOP_WHILE_LOADING:
                stopMediaPlayingCompletely(true);
                break;
        }
    }

    /** Reads the card at the position of the current list, starting the TTS engine first if needed. */
    public void playANote(int position) {
        List<Object> notes = items;
        if (notes == null) {
            return;
        }
        releasePlayer();
        currentNoteNum = position;
        if (position < 0 || position >= notes.size()) {
            stopMediaPlayingCompletely(false);
            return;
        }
        Object item = notes.get(position);
        if (!(item instanceof NewsCard)) {
            // Quiz and error cards are not read: the next card is.
            playANote(position + 1);
            return;
        }
        mediaLoading = true;
        if (tts == null || !ttsInit) {
            pendingNote = position;
            if (tts == null) {
                tts = new TextToSpeech(appContext, this::onTtsReady);
            }
            return;
        }
        speakToFile((NewsCard) item, position);
    }

    private void onTtsReady(int status) {
        mainHandler.post(() -> {
            ttsInit = status == TextToSpeech.SUCCESS;
            int note = pendingNote;
            pendingNote = -1;
            if (!ttsInit || tts == null) {
                if (tts != null) {
                    tts.shutdown();
                    tts = null;
                }
                mediaLoading = false;
                return;
            }
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    mainHandler.post(() -> playFile(utteranceId));
                }

                @Override
                public void onError(String utteranceId) {
                    mainHandler.post(() -> mediaLoading = false);
                }
            });
            if (note >= 0) {
                playANote(note);
            }
        });
    }

    private void speakToFile(NewsCard card, int position) {
        tts.setLanguage("hn".equals(card.getLang()) ? new Locale("hi", "IN") : Locale.ENGLISH);
        String body = card.getValue() == null ? "" : HtmlCompat.fromHtml(card.getValue(), 0).toString();
        String text = card.getTitle() + ". " + body;
        int max = TextToSpeech.getMaxSpeechInputLength() - 1;
        if (text.length() > max) {
            text = text.substring(0, max);
        }
        tts.synthesizeToFile(text, null, noteFile(position), String.valueOf(position));
        MediaPlayerNotification.INSTANCE.show(appContext, card.getTitle() == null ? "" : card.getTitle());
    }

    private void playFile(String utteranceId) {
        int position;
        try {
            position = Integer.parseInt(utteranceId);
        } catch (NumberFormatException e) {
            return;
        }
        // A later request replaced this one while the file was written.
        if (position != currentNoteNum || !mediaLoading) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(noteFile(position).getAbsolutePath());
            player.setOnCompletionListener(mp -> playANote(position + 1));
            player.prepare();
            player.start();
            mediaPlayer = player;
        } catch (Exception e) {
            player.release();
            playANote(position + 1);
            return;
        }
        mediaLoading = false;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(null);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    /**
     * Stops reading: the player, the engine and any loading. With removeNotification the
     * notification goes too; else it stays until the screen goes.
     */
    public void stopMediaPlayingCompletely(boolean removeNotification) {
        releasePlayer();
        if (tts != null) {
            tts.stop();
        }
        mediaLoading = false;
        pendingNote = -1;
        items = null;
        swap = false;
        if (removeNotification) {
            MediaPlayerNotification.INSTANCE.removeNotifNow();
        }
    }

    private File noteFile(int position) {
        return new File(appContext.getCacheDir(), "ca_note_" + position + ".wav");
    }
}
