/*
 * Each test builds a minimal zip in memory, may splice an APK signing block in before its central
 * directory, writes it to a temp file and checks what ApkConfigParser.parse reports. A plain zip
 * is type 1 with its end record at length - 22. A well-formed block is type 2, with the v2 pair in
 * getBlocks and the ID and EMPTY pairs reported separately. Mismatched size fields give type 2
 * with no pairs, and a missing file gives null. All helpers write little-endian fields, as zip and
 * signing-block layouts require.
 */
package com.sy277.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The APK channel block as ApkConfigParser reads it from zip bytes built here. */
public class ApkConfigParserTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * The pair ID used here for the v2 signature entry, which parse lists in getBlocks.
   */
  private static final int V2_SIGNATURE_ID = 0x7109871a;

  @Test
  public void plainZipIsTypeOne() throws Exception {
    byte[] zip = zip();
    ApkConfig c = new ApkConfigParser(write(zip)).parse();
    assertEquals(1, c.getType());
    assertEquals(zip.length, c.getSize());
    assertEquals(cdOffset(zip), c.getCod());
    // With no zip comment, the end-of-central-directory record is its minimum 22 bytes and sits
    // last.
    assertEquals(zip.length - 22, c.getEod());
    assertTrue(c.getBlocks().isEmpty());
  }

  @Test
  public void signingBlockGivesItsPairsAndTheCustomAndEmptyBlocks() throws Exception {
    byte[] zip = zip();
    int cd = cdOffset(zip);
    byte[] value = "tgid=dd0000179".getBytes(StandardCharsets.UTF_8);
    byte[] block = signingBlock(false,
        pair(V2_SIGNATURE_ID, new byte[20]), pair(id(ApkConst.INSTANCE.getID()), value),
        pair(id(ApkConst.INSTANCE.getEMPTY()), new byte[8]));
    ApkConfig c = new ApkConfigParser(write(insert(zip, cd, block))).parse();

    assertEquals(2, c.getType());
    assertEquals(cd + block.length, c.getCod());
    assertEquals(cd, c.getOffset());
    // The block size is the value of the leading size field, which excludes that 8-byte field
    // itself.
    assertEquals(block.length - 8, c.getBlockSize());
    assertEquals(1, c.getBlocks().size());
    assertEquals(V2_SIGNATURE_ID, c.getBlocks().get(0).getId());
    assertEquals(cd + 8, c.getBlocks().get(0).getOffset());
    // the custom pair follows the 8 + 4 + 20 bytes of the first one
    assertEquals(cd + 8 + 32, c.getCustom().getOffset());
    // The custom size is the pair's length field: 4 ID bytes plus the value.
    assertEquals(4 + value.length, c.getCustom().getSize());
    assertEquals(id(ApkConst.INSTANCE.getEMPTY()), c.getEmpty().getId());
  }

  @Test
  public void blockWithUnequalSizesIsTypeTwoWithoutPairs() throws Exception {
    byte[] zip = zip();
    int cd = cdOffset(zip);
    // Passing true writes size + 1 into the leading field, so the two size fields disagree.
    byte[] block = signingBlock(true, pair(id(ApkConst.INSTANCE.getID()), new byte[4]));
    ApkConfig c = new ApkConfigParser(write(insert(zip, cd, block))).parse();
    assertEquals(2, c.getType());
    assertEquals(0, c.getCustom().getId());
    assertEquals(0, c.getBlockSize());
  }

  @Test
  public void unreadableFileGivesNull() {
    assertNull(new ApkConfigParser(new File(tmp.getRoot(), "missing.apk")).parse());
  }

  /** APK bytes whose signing block holds the channel pair value (MasterApp reads its tgid from it). */
  public static byte[] apkWithChannel(String value) throws Exception {
    byte[] zip = zip();
    byte[] block = signingBlock(false, pair(V2_SIGNATURE_ID, new byte[20]),
        pair(id(ApkConst.INSTANCE.getID()), value.getBytes(StandardCharsets.UTF_8)));
    return insert(zip, cdOffset(zip), block);
  }

  private static byte[] zip() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (ZipOutputStream z = new ZipOutputStream(out)) {
      z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
      z.write(new byte[64]);
      z.closeEntry();
    }
    return out.toByteArray();
  }

  private static int cdOffset(byte[] zip) {
    // Offset 16 of the end record holds the central directory's start offset.
    return le(zip).getInt(zip.length - 22 + 16);
  }

  /** Puts block before the central directory and moves the end record's offset past it. */
  private static byte[] insert(byte[] zip, int at, byte[] block) {
    ByteBuffer b = le(new byte[zip.length + block.length]);
    b.put(zip, 0, at).put(block).put(zip, at, zip.length - at);
    // The central directory moved forward by block.length, so the end record must point to its new
    // start.
    b.putInt(b.capacity() - 22 + 16, at + block.length);
    return b.array();
  }

  private static byte[] pair(int id, byte[] value) {
    // The pair layout is an 8-byte length (ID plus value), a 4-byte ID, then the value; a 20-byte
    // value gives 32 bytes with length 24.
    return le(new byte[12 + value.length]).putLong(4 + value.length).putInt(id).put(value).array();
  }

  private static byte[] signingBlock(boolean unequalSizes, byte[]... pairs) {
    int pairsLen = 0;
    for (byte[] p : pairs) pairsLen += p.length;
    // size counts the pairs, the trailing 8-byte size and the 16-byte magic; one 32-byte pair
    // gives 56, and the array adds 8 for 64.
    long size = pairsLen + 8 + 16;
    ByteBuffer b = le(new byte[(int) size + 8]).putLong(unequalSizes ? size + 1 : size);
    for (byte[] p : pairs) b.put(p);
    // The trailing size and the "APK Sig Block 42" magic end the block, where a reader looks for
    // them just before the central directory.
    b.putLong(size).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
    return b.array();
  }

  private static int id(byte[] bytes) {
    // Reads the first four bytes of an ID array as a little-endian int.
    return le(bytes).getInt(0);
  }

  private static ByteBuffer le(byte[] bytes) {
    return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
  }

  private File write(byte[] bytes) throws Exception {
    // TemporaryFolder removes the file after each test.
    File f = tmp.newFile();
    Files.write(f.toPath(), bytes);
    return f;
  }
}
