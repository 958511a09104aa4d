package cn.fast.dl.model

/**
 * State of one file download: where it comes from, where it goes, and how far it got.
 */
class Progress(
    @JvmField var url: String,
    @JvmField var filePath: String
) {
    @JvmField
    var totalSize: Long = -1

    @JvmField
    var currentSize: Long = 0

    @JvmField
    var status: Int = NONE

    companion object {
        const val NONE = 0
        const val LOADING = 2
        const val ERROR = 4
        const val FINISH = 5
    }
}
