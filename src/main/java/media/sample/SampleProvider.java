/*
 * Supplies a ByteSource for a given sample index on request.
 */
package media.sample;

import source.ByteSource;

public interface SampleProvider {
    ByteSource provide(int index);
}
