package com.dornerio.tbapp.models.release_plan;

import android.content.Context;
import android.text.format.DateFormat;
import java.util.Date;

/** A test in a release plan: its title, when it is available, and its release date as the device shows dates. */
public class CategorizedTest {
    public String title;
    public Date availTill;
    public Date availFrom;
    public String releaseDate;

    public CategorizedTest(Context context, String title, Date availTill, Date availFrom) {
        this.title = title;
        this.availTill = availTill;
        this.availFrom = availFrom;
        this.releaseDate = availFrom == null ? "" : DateFormat.getMediumDateFormat(context).format(availFrom);
    }
}
