/*
 * Finds the ZIP end-of-central-directory record by scanning backward from the end of the file,
 * then reads the central directory offset stored in it. If the 16 bytes just before that offset
 * are the "APK Sig Block 42" magic, it walks the ID-value pairs of that block. The results collect
 * in instance fields, which are never reset, and each exit builds an ApkConfig from them. Any
 * exception gives null, and the channel is closed on every path.
 */
package com.sy277.apk

import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.util.Arrays

class ApkConfigParser(private val src: File) {
    private var offset: Long = 0
    private var blockSize: Long = 0
    private var size: Long = 0
    private var cod: Long = 0//central directory offset
    private var eod: Long = 0//end of directory
    /**
     * Stays 1 unless the signing block magic is found, then becomes 2.
     */
    private var type: Int = 1
    private var blocks: MutableList<ApkBlock> = mutableListOf()
    /**
     * The zero id, offset and size here stay in the result when no matching pair is seen.
     */
    private var custom: ApkBlock = ApkBlock(0, 0L, 0L)
    private var empty: ApkBlock = ApkBlock(0, 0L, 0L)

    fun parse(): ApkConfig? {
        size = src.length()
        var fc: FileChannel? = null
        try {
            // The end record is at least 22 bytes long, so the backward scan starts 22 bytes
            // before the end of the file and moves one byte at a time.
            var position = size - 22
            fc = RandomAccessFile(src, "r").channel
            //最后的zip的文件格式
            while (position >= 76) {
                if (checkEOD(fc, position)) {
                    break
                }
                position--
            }
            val b4 = ByteBuffer.allocate(4)
            b4.order(ByteOrder.LITTLE_ENDIAN)
            // The central directory offset is the little-endian 4-byte field 16 bytes into the end
            // record.
            fc.position(position + 16)
            fc.read(b4)
            //cod位置
            var sigOffset = (b4.getInt(0)).toLong()
            if (sigOffset < 0) {
                sigOffset = sigOffset and 0xffffffL
            }

            if (!checkCOD(fc, sigOffset)) {
                return ApkConfig(size, sigOffset, eod, type, offset, blockSize, blocks, custom, empty)
            }
            val buf16 = ByteBuffer.allocate(16)
            // The 16-byte magic sits directly before the central directory. The trailing 8-byte
            // size field sits just before the magic.
            fc.position(sigOffset - 16)
            fc.read(buf16)
            val b16 = buf16.array()
            if ("APK Sig Block 42" != String(b16, Charsets.UTF_8)) {
                return ApkConfig(size, sigOffset, eod, type, offset, blockSize, blocks, custom, empty)
            }
            type = 2
            val b8 = ByteBuffer.allocate(8)
            b8.order(ByteOrder.LITTLE_ENDIAN)
            fc.position(sigOffset - 24)//size2
            fc.read(b8)
            var sizeB2 = b8.getLong(0)//size2 block整个大小
            if (sizeB2 < 0) {
                sizeB2 = sizeB2 and 0xffffffL
            }
            // The size excludes the leading 8-byte size field. For example, sigOffset 1000 and
            // size 200 give start 1000 - 200 - 8 = 792.
            val start = sigOffset - sizeB2 - 8 //开始offset
            fc.position(start)//size1
            b8.clear()
            fc.read(b8)
            var sizeB1 = b8.getLong(0)
            if (sizeB1 < 0) {
                sizeB1 = sizeB1 and 0xffffffL
            }
            // The leading and trailing size copies must be equal, or the pairs are not read.
            if (sizeB1 != sizeB2) {
                return ApkConfig(size, sigOffset, eod, type, offset, blockSize, blocks, custom, empty)
            }
            blockSize = sizeB2
            offset = start

            // Pairs begin after the leading size field. They end where the trailing size field and
            // the magic (24 bytes) begin.
            var pairOffset = offset + 8
            while (pairOffset < sigOffset - 24) {
                fc.position(pairOffset)//pair length
                b8.clear()
                fc.read(b8)
                var pairSize = b8.getLong(0)
                if (pairSize < 0) {
                    pairSize = pairSize and 0xffffffL
                }
                fc.position(pairOffset + 8)//block id
                b4.clear()
                fc.read(b4)
                val block = ApkBlock(b4.getInt(0), pairOffset, pairSize)
                // The raw id bytes are compared here, while ApkBlock receives them as a
                // little-endian int.
                if (Arrays.equals(b4.array(), ApkConst.ID)) {
                    custom = block
                } else if (Arrays.equals(b4.array(), ApkConst.EMPTY)) {
                    empty = block
                } else {
                    blocks.add(block)
                }
                // A pair's length excludes its own 8-byte length field, hence the extra 8.
                pairOffset += pairSize + 8
            }
            return ApkConfig(size, sigOffset, eod, type, offset, blockSize, blocks, custom, empty)
        } catch (e: Exception) {
            return null
        } finally {
            fc?.close()
        }
    }

    //check eofd
    private fun checkEOD(fc: FileChannel, position: Long): Boolean {
        println("eod $position")
        if (position < 0) {
            fc.position(position and 0xffffffff)
        } else {
            fc.position(position)
        }
        val b4 = ByteBuffer.allocate(4)
        fc.read(b4)
        // On a signature match, the position is kept in eod so that parse can report it.
        if (Arrays.equals(b4.array(), ApkConst.ZIP3)) {
            eod = position
            return true
        }
        return false
    }

    //check cod
    private fun checkCOD(fc: FileChannel, position: Long): Boolean {
        println("cod $position")
        //检查cod头
        if (position < 0) {
            fc.position(position and 0xffffffff)
        } else {
            fc.position(position)
        }
        val b = ByteBuffer.allocate(4)
        fc.read(b)
        if (!Arrays.equals(b.array(), ApkConst.ZIP2)) {
            return false
        }
        // Remembers the central directory position only when its signature matches.
        cod = position
        return true
    }
}
