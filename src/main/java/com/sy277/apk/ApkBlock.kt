package com.sy277.apk

/**
 * One id-value pair of the APK Signing Block: id is the 4-byte pair id, offset the file position of
 * the pair's 8-byte length, size that length (id + value).
 */
data class ApkBlock(val id: Int, val offset: Long, val size: Long)
