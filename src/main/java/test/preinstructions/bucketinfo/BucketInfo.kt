package test.preinstructions.bucketinfo

import test.preinstructions.models.Bucket2

/** The buckets of a test, in the server's order; a bucket that could not be read is null. */
data class BucketInfo(val bucketList: List<Bucket2?>)
