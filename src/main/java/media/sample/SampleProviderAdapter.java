/*
 * Adapts a ByteSource.Factory to SampleProvider, creating a new source on each call and ignoring
 * the index.
 */
package media.sample;

import source.ByteSource;

public final class SampleProviderAdapter implements SampleProvider {
    private final ByteSource.Factory source;

    public SampleProviderAdapter(ByteSource.Factory source) {
        this.source = source;
    }

    @Override
    public ByteSource provide(int index) {
        return source.create();
    }
}
