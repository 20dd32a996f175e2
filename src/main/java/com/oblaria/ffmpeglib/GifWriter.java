/*
 * Writes a GIF in one pass. First comes a header with the size and a fixed colour table, then the
 * loop extension. Each frame follows with its delay, a full-canvas size and its LZW-coded palette
 * indices. Every frame is quantised onto the same palette, so no per-frame table is built.
 */
package com.oblaria.ffmpeglib;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Writes an endlessly looping GIF89a from bitmaps, each mapped onto a fixed 6x6x6 colour cube
 * (216 colours, padded to 256) and LZW-compressed.
 */
final class GifWriter {

    private GifWriter() {
    }

    /** delayCs: time each frame shows, in hundredths of a second. */
    static void write(OutputStream out, List<Bitmap> frames, int width, int height, int delayCs) throws IOException {
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(out, width);
        writeShort(out, height);
        out.write(0xF7); // global colour table, 8 bits per colour, 256 entries
        out.write(0);
        out.write(0);
        for (int i = 0; i < 256; i++) {
            // Entries 216 to 255 repeat entry 0 to fill the declared 256; index 100, for example,
            // gives 2*51, 4*51, 4*51 = 102, 204, 204.
            int index = i < 216 ? i : 0;
            out.write((index / 36) * 51);
            out.write(((index / 6) % 6) * 51);
            out.write((index % 6) * 51);
        }
        // NETSCAPE2.0: loop forever
        out.write(new byte[]{0x21, (byte) 0xFF, 0x0B});
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        out.write(new byte[]{0x03, 0x01, 0x00, 0x00, 0x00});
        // Both buffers are sized once and reused for every frame, so every bitmap must be at least
        // width by height.
        int[] pixels = new int[width * height];
        byte[] indexed = new byte[width * height];
        for (Bitmap frame : frames) {
            frame.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                // Each channel maps to 0..5: 200*5/255 = 3, which the table shows as 153. Only 255
                // reaches 5, so the index tops out at 215.
                int r = ((p >> 16) & 0xff) * 5 / 255;
                int g = ((p >> 8) & 0xff) * 5 / 255;
                int b = (p & 0xff) * 5 / 255;
                indexed[i] = (byte) (r * 36 + g * 6 + b);
            }
            out.write(new byte[]{0x21, (byte) 0xF9, 0x04, 0x00});
            writeShort(out, delayCs);
            out.write(new byte[]{0x00, 0x00});
            out.write(0x2C);
            writeShort(out, 0);
            writeShort(out, 0);
            writeShort(out, width);
            writeShort(out, height);
            out.write(0);
            writeLzw(out, indexed, 8);
        }
        out.write(0x3B);
        out.flush();
    }

    /**
     * Writes little-endian, low byte first, and keeps only the low 16 bits of value.
     */
    private static void writeShort(OutputStream out, int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    /** The image data: minimum code size, then LZW codes in sub-blocks of up to 255 bytes. */
    private static void writeLzw(OutputStream out, byte[] data, int minCodeSize) throws IOException {
        out.write(minCodeSize);
        BlockWriter blocks = new BlockWriter(out);
        // With 8-bit data, 256 clears the table, 257 ends the data and new strings are numbered
        // from 258.
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        int codeSize = minCodeSize + 1;
        int nextCode = end + 1;
        // table keyed by (prefix code << 8 | byte)
        java.util.HashMap<Integer, Integer> table = new java.util.HashMap<>();
        blocks.writeCode(clear, codeSize);
        int prefix = data.length > 0 ? data[0] & 0xff : 0;
        for (int i = 1; i < data.length; i++) {
            int c = data[i] & 0xff;
            // prefix can reach 4095, so shifted 8 bits it still fits an int key, one key per pair.
            int key = (prefix << 8) | c;
            Integer code = table.get(key);
            if (code != null) {
                prefix = code;
                continue;
            }
            blocks.writeCode(prefix, codeSize);
            if (nextCode < 4096) {
                table.put(key, nextCode++);
                // Widens once the next code no longer fits: after code 512 is assigned, nextCode
                // is 513, which exceeds 1 << 9, so codeSize becomes 10.
                if (nextCode > (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            } else {
                // At 4096 entries the table is full; a clear code at the current width restarts it
                // at 9 bits.
                blocks.writeCode(clear, codeSize);
                table.clear();
                codeSize = minCodeSize + 1;
                nextCode = end + 1;
            }
            prefix = c;
        }
        blocks.writeCode(prefix, codeSize);
        blocks.writeCode(end, codeSize);
        blocks.finish();
        out.write(0);
    }

    private static final class BlockWriter {
        private final OutputStream out;
        private final byte[] block = new byte[255];
        private int blockLength;
        private int bitBuffer;
        private int bitCount;

        BlockWriter(OutputStream out) {
            this.out = out;
        }

        void writeCode(int code, int size) throws IOException {
            // Codes are packed low bit first. At most 7 bits are left over, so adding a 12-bit
            // code never needs more than 19 bits.
            bitBuffer |= code << bitCount;
            bitCount += size;
            while (bitCount >= 8) {
                addByte(bitBuffer & 0xff);
                bitBuffer >>>= 8;
                bitCount -= 8;
            }
        }

        private void addByte(int b) throws IOException {
            block[blockLength++] = (byte) b;
            // A sub-block holds at most 255 bytes; flushBlock puts its length byte in front.
            if (blockLength == 255) {
                flushBlock();
            }
        }

        private void flushBlock() throws IOException {
            if (blockLength > 0) {
                out.write(blockLength);
                out.write(block, 0, blockLength);
                blockLength = 0;
            }
        }

        void finish() throws IOException {
            // Pads the last partial byte with zero bits so no code bits are lost.
            if (bitCount > 0) {
                addByte(bitBuffer & 0xff);
                bitBuffer = 0;
                bitCount = 0;
            }
            flushBlock();
        }
    }
}
