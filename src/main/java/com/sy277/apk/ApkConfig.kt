package com.sy277.apk

/**
 * What ApkConfigParser found in an APK. type 1: plain zip, no signing block; type 2: signing block
 * present (offset/blockSize describe it, blocks its other pairs, custom the channel pair, empty the
 * padding pair; an absent pair has id 0).
 */
data class ApkConfig(
    val size: Long,
    val cod: Long,//central directory offset
    val eod: Long,//end of central directory
    val type: Int,
    val offset: Long,
    val blockSize: Long,
    val blocks: List<ApkBlock>,
    val custom: ApkBlock,
    val empty: ApkBlock
)
