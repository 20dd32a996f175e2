/*
 * Converts between bytes and standard Base64 text using the '+' and '/' alphabet with '=' padding
 * and no line breaks. A static block fills two lookup tables once: ENCODE_TABLE maps a 6-bit value
 * to its character, and DECODE_TABLE maps an ASCII character back to its value, or to -1 when it
 * is outside the alphabet. encode turns every 3 bytes into 4 characters and pads the tail. decode
 * first strips spaces, CR, LF and tab in place, then reverses the mapping. decode checks every
 * character and the padding, and returns null for any malformed input rather than throwing.
 */
package com.teldatro.framework.utils;

/**
 * Base64 转换类
 */
public class Base64Codec {
    /** Each byte has 8 bits of information */
    private static final int BITS_OF_BYTE = 8;

    /** Size used for the quartet to hold the 4 tokens */
    private static final int QUARTET_SIZE = 4;

    private static final int ASCII_COUNT = 128; // number of defined ascii
                                                 // characters

    private static final int ENCODE_TABLE_SIZE = 64; // number of characters in
                                                      // encoded set

    /** Number of bits in two bytes */
    private final static int TWO_BYTE_BITS = (BITS_OF_BYTE * 2);

    /** Number of bits in three bytes, which form one encoding group */
    private final static int THREE_BYTE_BITS = (BITS_OF_BYTE * 3);

    /** Table used for decoding base64. */
    private static final byte[] DECODE_TABLE = new byte[ASCII_COUNT];

    /**
     * Table used for encoding.
     */
    private static final char[] ENCODE_TABLE = new char[ENCODE_TABLE_SIZE];

    /** Pad character used in base64 */
    private static final char PAD_CHAR = '=';

    /** Mask used to test the sign bit of a byte */
    private static final int SIGN_MASK = -128;

    private static final boolean DEBUG = false;

    static {
        // Every slot starts at -1, so any ASCII character not set below stays marked as outside
        // the alphabet; isBase64Char depends on this.
        for (int idx = 0; idx < ASCII_COUNT; idx++) {
            DECODE_TABLE[idx] = -1;
        }

        // Initialize the decode table
        // A - Z
        for (int dec = 'Z'; dec >= 'A'; --dec) {
            // 'A'..'Z' map to 0..25, for example 'C' gives 2.
            DECODE_TABLE[dec] = (byte) (dec - 'A');
        }

        // Start at ('z') value of 122, and go down to 'a' = 97
        // 26 is the offset of 'a' in the table.
        for (int dec = 122; dec >= 'a'; --dec) {
            // 'a'..'z' follow at 26..51, for example 'c' gives 28.
            DECODE_TABLE[dec] = (byte) (dec - 'a' + 26);
        }

        // Start at ('9') value of 57, and go down to '0' = 48
        // 52 is the offset of '0' in the table.
        for (int dec = '9'; dec >= '0'; --dec) {
            // '0'..'9' fill 52..61, for example '5' gives 57.
            DECODE_TABLE[dec] = (byte) (dec - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;

        DECODE_TABLE['/'] = 63;

        // A - Z
        for (int idx = 0; idx <= 25; idx++) {
            // The encode table is the exact inverse of the decode table, so
            // ENCODE_TABLE[DECODE_TABLE[c]] == c for every alphabet character.
            ENCODE_TABLE[idx] = (char) ('A' + idx);
        }

        // a - z
        for (int idx = 0, cIdx = 26; idx <= 25; idx++, cIdx++) {
            ENCODE_TABLE[cIdx] = (char) ('a' + idx);
        }

        // 0 - 9
        for (int idx = 0, cIdx = 52; idx <= 9; idx++, cIdx++) {
            ENCODE_TABLE[cIdx] = (char) ('0' + idx);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Returns whether or not the <code>octect</code> is in the base 64
     * alphabet.
     *
     * @param octect
     *            The value to test
     *
     * @return <code>true</code> if the value is defined in the the base 64
     *         alphabet, <code>false</code> otherwise.
     */
    private static boolean isBase64Char(char octect) {
        // The range test comes first so that a char of 128 or more never indexes past the
        // 128-entry table.
        return (octect < ASCII_COUNT && DECODE_TABLE[octect] != -1);
    }

    /**
     * Encodes binary data using the base64 algorithm but does not chunk the
     * output.
     *
     * @param binaryData
     *            binary data to encode
     *
     * @return Base64 characters
     */
    public static String encode(byte[] binaryData) {
        // null stays null and an empty array gives an empty string, so the arithmetic below always
        // sees at least one byte.
        if (binaryData == null) {
            return null;
        } else if (binaryData.length == 0) {
            return "";
        }

        // Example: 4 bytes give 32 bits, so numberTriplets is 1 and fewerThan24bits is 8. The
        // output holds (1 + 1) * 4 = 8 characters, ending in "==". The remainder can only be 0, 8
        // or 16.
        int dataBitsCount = binaryData.length * BITS_OF_BYTE;

        int fewerThan24bits = dataBitsCount % THREE_BYTE_BITS;

        int numberTriplets = dataBitsCount / THREE_BYTE_BITS;

        char encodedData[];

        if (fewerThan24bits != 0) {
            // data not divisible by 24 bit
            encodedData = new char[(numberTriplets + 1) * QUARTET_SIZE];

        } else {
            // data divisible by 24 bit
            encodedData = new char[numberTriplets * QUARTET_SIZE];

        }

        byte firstByte, secondByte, thirdByte;

        byte firstTmpBits, secondTmpBits;

        // First byte tmp bits store the last 2 bits in the first byte
        byte firstByteTmpBits, secondByteTmpBits;

        // Second Byte has 4 bits originally
        byte nextContent;

        // slot in encodedData array
        int encodedIndex = 0;

        // Index in binaryData array
        int dataIndex = 0;

        // used in forloop below
        int i;

        // Each full group of 3 bytes becomes 4 characters. Example "Man" (77, 97, 110): 77 >> 2 =
        // 19 'T'; (77 & 3) << 4 | 97 >> 4 = 22 'W'; (97 & 15) << 2 | 110 >> 6 = 5 'F'; 110 & 63 =
        // 46 'u'.
        for (i = 0; i < numberTriplets; i++) {

            firstByte = binaryData[dataIndex++];
            secondByte = binaryData[dataIndex++];
            thirdByte = binaryData[dataIndex++];

            secondByteTmpBits = (byte) (secondByte & 0x0F);
            firstByteTmpBits = (byte) (firstByte & 0x03);

            // Java bytes are signed, so a negative byte shifted right fills with ones. XOR with
            // 0xc0 clears bits 6 and 7, and the byte cast drops the higher ones, leaving a table
            // index in 0..63. Example: byte -1 gives 63.
            firstTmpBits = (byte) ((firstByte & SIGN_MASK) == 0 ? firstByte >> 2 : (firstByte) >> 2 ^ 0xc0);

            // Same sign repair for a 4-bit shift: XOR 0xf0 clears bits 4 to 7, so the value fits
            // in 0..15 before it is combined with the first byte's low two bits.
            secondTmpBits = (byte) ((secondByte & SIGN_MASK) == 0 ? secondByte >> 4 : (secondByte) >> 4 ^ 0xf0);

            // Shifting by 6 keeps the top two bits of the third byte, and XOR 0xfc clears the
            // sign-filled bits 2 to 7, leaving 0..3.
            byte thridTmpBits = (byte) ((thirdByte & SIGN_MASK) == 0 ? thirdByte >> 6 : (thirdByte) >> 6 ^ 0xfc);

            // index into ENCODE TABLE
            encodedData[encodedIndex++] = (ENCODE_TABLE[firstTmpBits]);
            // The low two bits of the first byte become the high bits of the second 6-bit group.
            encodedData[encodedIndex++] = (ENCODE_TABLE[secondTmpBits | (firstByteTmpBits << 4)]);

            nextContent = secondByteTmpBits;
            // The low four bits of the second byte join the top two bits of the third to form the
            // third character.
            encodedData[encodedIndex++] = (ENCODE_TABLE[(nextContent << 2) | thridTmpBits]);
            // The mask keeps the low six bits directly, so the sign of the third byte does not
            // matter here.
            encodedData[encodedIndex++] = (ENCODE_TABLE[thirdByte & 0x3f]);
        }
        // form integral number of 6-bit groups
        if (fewerThan24bits == BITS_OF_BYTE) {
            // One leftover byte yields two characters, the second holding the byte's low two bits
            // shifted up with zeros, followed by two pad chars. Example: byte 65 'A' encodes to
            // "QQ==".
            firstByte = binaryData[dataIndex];

            firstTmpBits = (byte) ((firstByte & SIGN_MASK) == 0 ? firstByte >> 2 : (firstByte) >> 2 ^ 0xc0);
            firstByteTmpBits = (byte) (firstByte & 0x03);

            encodedData[encodedIndex++] = (ENCODE_TABLE[firstTmpBits]);

            // set 4 low order bits
            encodedData[encodedIndex++] = (ENCODE_TABLE[firstByteTmpBits << 4]);

            encodedData[encodedIndex++] = PAD_CHAR;
            encodedData[encodedIndex++] = PAD_CHAR;
        } else if (fewerThan24bits == TWO_BYTE_BITS) {
            // Two leftover bytes yield three characters plus one pad char. The third character
            // carries the second byte's low four bits followed by two zero bits.
            firstByte = binaryData[dataIndex++];

            secondByte = binaryData[dataIndex];

            secondByteTmpBits = (byte) (secondByte & 0x0F);

            // set 4 high order bits
            firstByteTmpBits = (byte) (firstByte & 0x03);

            firstTmpBits = (byte) ((firstByte & SIGN_MASK) == 0 ? firstByte >> 2 : (firstByte) >> 2 ^ 0xc0);

            secondTmpBits = (byte) ((secondByte & SIGN_MASK) == 0 ? secondByte >> 4 : (secondByte) >> 4 ^ 0xf0);

            encodedData[encodedIndex++] = ENCODE_TABLE[firstTmpBits];

            encodedData[encodedIndex++] = ENCODE_TABLE[secondTmpBits | (firstByteTmpBits << 4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[secondByteTmpBits << 2];
            encodedData[encodedIndex++] = PAD_CHAR;
        }
        return new String(encodedData);
    }

    /**
     * it will ignore: '\n','\r',' ','\t'
     *
     * Char between the blocks don't matters Decodes a byte64 encodedData string
     * @param base64Data
     *            encodedData String
     * @return the obtained byte[] result
     */
    public static byte[] decode(String base64Data) {
        // null input gives null, matching encode's handling of null.
        if (base64Data == null) {
            return null;
        }

        char[] cBase64Data = base64Data.toCharArray();
        // toCharArray gives a fresh array, so compacting it in place leaves the caller's string
        // untouched. Only the first length characters are valid afterwards.
        int length = compactWhitespace(cBase64Data);

        // The length must be divided by 4
        if (length % QUARTET_SIZE != 0) {
            // After whitespace is removed, a length that is not a multiple of 4 cannot be valid
            // Base64 and returns null.
            return null;
        }

        // The number of decoded quartets
        int numberQuadruple = length / QUARTET_SIZE;

        // Input that was empty or only whitespace decodes to an empty array.
        if (numberQuadruple == 0) {
            return new byte[0];
        }

        byte decodedData[] = null;

        // each group is 3 bytes, maybe the last group is one byte or two byte
        decodedData = new byte[(numberQuadruple) * 3];

        char firstByte, secondByte, thirdByte, fourthByte;

        byte firstEncoded, secondEncoded, thirdDecoded, fourthEncoded;

        // slot in decodedData array
        int dataIndex = 0;

        // Index in cBase64Data array
        int encodedIndex = 0;
        int i;

        // All quartets except the last must be four alphabet characters. A '=' here fails
        // isBase64Char and the whole decode returns null.
        for (i = 0; i < (numberQuadruple - 1); i++) {
            firstByte = cBase64Data[encodedIndex++];
            secondByte = cBase64Data[encodedIndex++];
            thirdByte = cBase64Data[encodedIndex++];
            fourthByte = cBase64Data[encodedIndex++];

            if (!isBase64Char(firstByte) || !isBase64Char(secondByte) || !isBase64Char(thirdByte)
                    || !isBase64Char(fourthByte)) {
                return null;
            }
            firstEncoded = DECODE_TABLE[firstByte];
            secondEncoded = DECODE_TABLE[secondByte];
            thirdDecoded = DECODE_TABLE[thirdByte];
            fourthEncoded = DECODE_TABLE[fourthByte];

            // The first 6 bits plus the top 2 of the next group rebuild byte one. Example "TW": 19
            // << 2 | 22 >> 4 = 77.
            decodedData[dataIndex++] = (byte) ((firstEncoded << 2) | (secondEncoded >> 4));
            // Four bits from the second group and four from the third rebuild byte two. For "TWFu"
            // this gives 6 << 4 | 1 = 97.
            decodedData[dataIndex++] = (byte) (((secondEncoded & 0x0F) << 4) | ((thirdDecoded >> 2) & 0x0F));
            // The byte cast keeps the low 8 bits. For "TWFu": 5 << 6 | 46 = 366, which becomes
            // 110.
            decodedData[dataIndex++] = (byte) ((thirdDecoded << 6) | fourthEncoded);
        }

        // The last one, verify if it is the last group
        firstByte = cBase64Data[encodedIndex++];
        // The last quartet is handled apart because only it may carry padding in its third and
        // fourth characters.
        secondByte = cBase64Data[encodedIndex++];

        if (!isBase64Char(firstByte) || !isBase64Char(secondByte)) {
            return null;
        }

        // The first two characters of the last quartet are always real data, since at least one
        // byte must come from it.
        firstEncoded = DECODE_TABLE[firstByte];
        secondEncoded = DECODE_TABLE[secondByte];
        thirdByte = cBase64Data[encodedIndex++];
        fourthByte = cBase64Data[encodedIndex];

        // no padding, the last group holds three bytes
        if (isBase64Char(thirdByte) && isBase64Char(fourthByte)) {
            // With no padding, the full-size decodedData array is already exact and is returned as
            // is.
            thirdDecoded = DECODE_TABLE[thirdByte];
            fourthEncoded = DECODE_TABLE[fourthByte];
            decodedData[dataIndex++] = (byte) ((firstEncoded << 2) | (secondEncoded >> 4));
            decodedData[dataIndex++] = (byte) (((secondEncoded & 0x0F) << 4) | ((thirdDecoded >> 2) & 0x0F));
            decodedData[dataIndex] = (byte) (fourthEncoded | (thirdDecoded << 6));
            return decodedData;
        }

        // one byte, two pad chars at the end
        if (isPadChar(thirdByte) && isPadChar(fourthByte)) {
            // For "xx==" the low four bits of the second character must be zero, as encode would
            // write them. "QQ==" decodes to 65, while "QR==" returns null.
            if ((secondEncoded & 0x0F) != 0) { // test last 4 bits
                return null;
            }
            // After the loop i is numberQuadruple - 1, so the earlier quartets hold i * 3 bytes,
            // and dataIndex equals i * 3 for the extra byte.
            byte twoByteData[] = new byte[(i) * 3 + 1];
            System.arraycopy(decodedData, 0, twoByteData, 0, (i) * 3);
            twoByteData[dataIndex] = (byte) ((firstEncoded << 2) | (secondEncoded >> 4));
            return twoByteData;
        }

        // two bytes, one pad char at the end
        if (!isPadChar(thirdByte) && isPadChar(fourthByte)) {
            // For "xxx=" the third character's low two bits must be zero. "TWE=" passes and gives
            // 77, 97, that is "Ma".
            thirdDecoded = DECODE_TABLE[thirdByte];
            // test low order 2 bites
            if ((thirdDecoded & 0x03) != 0) {
                return null;
            }

            // The result is trimmed to i * 3 + 2 bytes, copying the complete groups and then
            // writing the two bytes of the padded quartet.
            byte threeByteData[] = new byte[(i) * 3 + 2];
            System.arraycopy(decodedData, 0, threeByteData, 0, (i) * 3);
            threeByteData[dataIndex++] = (byte) ((firstEncoded << 2) | (secondEncoded >> 4));
            threeByteData[dataIndex] = (byte) ((((secondEncoded & 0x0f) << 4) & 0xf0) | ((thirdDecoded >> 2) & 0x0f));

            return threeByteData;
        }

        // Any other tail, such as a pad in the third slot only or a non-alphabet character, is
        // rejected.
        return null;
    }

    /**
     * Removes the characters between blocks of 4 bytes
     *
     * @param data
     *            the source char
     *
     * @return valid char count
     */
    private static int compactWhitespace(char[] data) {
        // No dynamic resizing

        if (data == null) {
            // decode never passes null, but the check keeps the helper usable on its own.
            return 0;
        }

        // Compacts in place without resizing: kept characters shift left over the whitespace. Any
        // other non-alphabet character stays and makes decode return null later.
        int outputIndex = 0;
        for (int idex = 0, length = data.length; idex < length; idex++) {
            if (!isWhitespace(data[idex])) {
                data[outputIndex++] = data[idex];
            }
        }

        return outputIndex;
    }

    private static boolean isWhitespace(char octect) {
        return octect == ' '

                || octect == '\r'

                || octect == '\n'

                || octect == '\t';

    }

    /**
     * Only '=' counts as padding.
     */
    private static boolean isPadChar(char octect) {
        return octect == PAD_CHAR;
    }

}
