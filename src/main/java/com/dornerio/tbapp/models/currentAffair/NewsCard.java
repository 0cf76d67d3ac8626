/*
 * Holds one current affairs note in one language as a Room row keyed by id and language, so a note
 * with English and Hindi text takes two rows. Every field is set once by the constructor except
 * bookmarked, which setBookmarked changes in place; the getters return the stored values.
 */
package com.dornerio.tbapp.models.currentAffair;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/** A current affairs card in the reader's language, with whether it is read and bookmarked. */
@Entity(tableName = "news_cards", primaryKeys = {"_id", "lang"})
public class NewsCard {
    // Both parts of the composite primary key are marked @NonNull, because Room does not allow a
    // null primary key column.
    @NonNull
    private final String _id;
    private final String image;
    @NonNull
    private final String lang;
    private final String title;
    private final String value;
    private final String servesOn;
    private final String createdOn;
    private final boolean read;
    // This is the only non-final field, so a bookmark toggle updates the same card object instead
    // of building a new one.
    private boolean bookmarked;
    private final String backLink;
    private final String video;

    public NewsCard(String _id, String image, String lang, String title, String value,
                    String servesOn, String createdOn, boolean read, boolean bookmarked,
                    String backLink, String video) {
        this._id = _id;
        this.image = image;
        this.lang = lang;
        this.title = title;
        this.value = value;
        this.servesOn = servesOn;
        this.createdOn = createdOn;
        this.read = read;
        this.bookmarked = bookmarked;
        this.backLink = backLink;
        this.video = video;
    }

    public String get_id() {
        return _id;
    }

    public String getImage() {
        return image;
    }

    public String getLang() {
        return lang;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getServesOn() {
        return servesOn;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public boolean getRead() {
        return read;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public String getBackLink() {
        return backLink;
    }

    public String getVideo() {
        return video;
    }

    /** A card with a video to show: any non-empty video value. */
    public boolean isVideoItem() {
        return video != null && !video.isEmpty();
    }
}
