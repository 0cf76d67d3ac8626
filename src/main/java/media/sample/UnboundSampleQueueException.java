/*
 * IOException whose message names the mime type that no sample queue could be bound to.
 */
package media.sample;

import java.io.IOException;

public final class UnboundSampleQueueException extends IOException {
    public UnboundSampleQueueException(String mimeType) {
        super("Unable to bind a sample queue to TrackGroup with mime type " + mimeType + ".");
    }
}
