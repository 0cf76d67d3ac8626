/*
 * Stand-in for io.branch.indexing.BranchUniversalObject (Branch SDK, not served here): a content
 * item that events refer to, with its metadata.
 */
package io.branch.indexing;

import io.branch.referral.util.ContentMetadata;

public class BranchUniversalObject {
    private ContentMetadata metadata = new ContentMetadata();

    public BranchUniversalObject setContentMetadata(ContentMetadata metadata) {
        this.metadata = metadata;
        return this;
    }

    @Override
    public String toString() {
        return "BranchUniversalObject{" + metadata + "}";
    }
}
