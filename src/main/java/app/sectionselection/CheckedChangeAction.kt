package app.sectionselection

import model.Bucket

/**
 *  A class responsible to handle check change action
 * @property onCheckBoxClicked Function3<Bucket, String, Boolean, Unit>
 * @property bucket Bucket
 * @property bucketId String
 */
class CheckedChangeAction(
    private val onCheckBoxClicked: (bucket: Bucket, bucketId: String, isChecked: Boolean) -> Unit,
    private val bucket: Bucket,
    private val bucketId: String,
) {

    /**
     * Sends the checkbox's new value both inside a copied bucket and as its own argument. The held
     * bucket stays unchanged.
     */
    fun onCheckedChange(checked: Boolean) {
        onCheckBoxClicked(
            bucket.copy(isChecked = checked),
            bucketId,
            checked
        )
    }
}
