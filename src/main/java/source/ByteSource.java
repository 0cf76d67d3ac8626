package source;

/**
 * A source of a sample's bytes, made fresh for each read by its {@link Factory}.
 */
public interface ByteSource {

    /** Makes a new source each time it is asked. */
    interface Factory {
        ByteSource create();
    }
}
