package com.sy277.apk

/**
 * Magic numbers as they lie in the file (little-endian bytes).
 */
object ApkConst {
    //zip central directory file header 0x02014b50
    val ZIP2 = byteArrayOf(0x50, 0x4b, 0x01, 0x02)

    //zip end of central directory record 0x06054b50
    val ZIP3 = byteArrayOf(0x50, 0x4b, 0x05, 0x06)

    //渠道信息 pair id 0x71777777
    val ID = byteArrayOf(0x77, 0x77, 0x77, 0x71)

    //签名块填充 pair id 0x42726577 (verity padding)
    val EMPTY = byteArrayOf(0x77, 0x65, 0x72, 0x42)
}
