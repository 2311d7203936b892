/*
 * Encodes bytes to standard Base64 text and decodes it back, using two tables built once in the
 * static block. lookUpBase64Alphabet maps a 6-bit value to its character, and base64Alphabet maps
 * a character code below 128 to its 6-bit value or -1. encode adds no line breaks and pads with
 * '='. decode first compacts away spaces, tabs, carriage returns and newlines, then needs a
 * multiple of four characters and returns null on malformed input, including nonzero leftover bits
 * before padding.
 */
package plugin.core;

public class Base642 {
    private static final int BASELENGTH = 128;
    private static final int LOOKUPLENGTH = 64;
    private static final int TWENTYFOURBITGROUP = 24;
    private static final int EIGHTBIT = 8;
    private static final int SIXTEENBIT = 16;
    private static final int FOURBYTE = 4;
    private static final int SIGN = -128;
    private static final char PAD_CHAR = '=';
    private static final boolean BREAK_LINES = false;
    /**
     * Indexed by character code 0..127; -1 marks a character outside the alphabet, which
     * isBase64Char relies on.
     */
    private static final byte[] base64Alphabet = new byte[BASELENGTH];
    private static final char[] lookUpBase64Alphabet = new char[LOOKUPLENGTH];
    static {
        for (int i = 0; i < BASELENGTH; i++) {
            base64Alphabet[i] = (byte) -1;
        }
        // Fills 'A'..'Z' with 0..25, 'a'..'z' with 26..51, '0'..'9' with 52..61, then '+' with 62
        // and '/' with 63.
        for (int i2 = 90; i2 >= 65; i2--) {
            base64Alphabet[i2] = (byte) (i2 - 65);
        }
        for (int i3 = 122; i3 >= 97; i3--) {
            base64Alphabet[i3] = (byte) ((i3 - 97) + 26);
        }
        for (int i4 = 57; i4 >= 48; i4--) {
            base64Alphabet[i4] = (byte) ((i4 - 48) + 52);
        }
        base64Alphabet[43] = 62;
        base64Alphabet[47] = 63;
        // Builds the inverse table, so lookUpBase64Alphabet[base64Alphabet[c]] == c for every
        // alphabet character.
        for (int i5 = 0; i5 <= 25; i5++) {
            lookUpBase64Alphabet[i5] = (char) (i5 + 65);
        }
        for (int i6 = 26; i6 <= 51; i6++) {
            lookUpBase64Alphabet[i6] = (char) (i6 + 97 + -26);
        }
        for (int i7 = 52; i7 <= 61; i7++) {
            lookUpBase64Alphabet[i7] = (char) (i7 + 48 + -52);
        }
        lookUpBase64Alphabet[62] = '+';
        lookUpBase64Alphabet[63] = '/';
    }

    // removes whitespace in place and returns the new length
    private static int stripWhitespace(char[] data) {
        // Kept characters are shifted left in the same array, so anything past the returned length
        // is stale and callers must ignore it; null gives 0.
        if (data == null) {
            return 0;
        }
        int newSize = 0;
        int length = data.length;
        for (int i = 0; i < length; i++) {
            if (!isWhitespace(data[i])) {
                data[newSize] = data[i];
                newSize++;
            }
        }
        return newSize;
    }

    public static String encode(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }
        int lengthDataBits = binaryData.length * EIGHTBIT;
        if (lengthDataBits == 0) {
            return "";
        }
        // For example 5 bytes are 40 bits: one full triplet plus 16 bits left, so two 4-character
        // groups, 8 characters in all.
        int fewerThan24bits = lengthDataBits % TWENTYFOURBITGROUP;
        int numberTriplets = lengthDataBits / TWENTYFOURBITGROUP;
        char[] encodedData = new char[(fewerThan24bits != 0 ? numberTriplets + 1 : numberTriplets) * FOURBYTE];
        int dataIndex = 0;
        int encodedIndex = 0;
        for (int i = 0; i < numberTriplets; i++) {
            byte b1 = binaryData[dataIndex++];
            byte b2 = binaryData[dataIndex++];
            byte b3 = binaryData[dataIndex++];
            byte b2Low = (byte) (b2 & 0xf);
            byte b1Low = (byte) (b1 & 3);
            // Java's >> sign-extends a negative byte, so when the high bit is set the XOR clears
            // the copied sign bits; for b1 = 0xFF, b1 >> 2 is all ones, and after ^ 0xc0 and the
            // byte cast val1 is 63.
            byte val1 = (byte) ((b1 & SIGN) == 0 ? b1 >> 2 : b1 >> 2 ^ 0xc0);
            byte val2 = (byte) ((b2 & SIGN) == 0 ? b2 >> 4 : b2 >> 4 ^ 0xf0);
            byte val3 = (byte) ((b3 & SIGN) == 0 ? b3 >> 6 : b3 >> 6 ^ 0xfc);
            encodedData[encodedIndex++] = lookUpBase64Alphabet[val1];
            // The second character joins the low 2 bits of b1 with the high 4 bits of b2, and the
            // third joins the low 4 bits of b2 with the top 2 bits of b3.
            encodedData[encodedIndex++] = lookUpBase64Alphabet[b1Low << 4 | val2];
            encodedData[encodedIndex++] = lookUpBase64Alphabet[b2Low << 2 | val3];
            encodedData[encodedIndex++] = lookUpBase64Alphabet[b3 & 0x3f];
        }
        // One leftover byte gives two characters and two pad characters; two leftover bytes give
        // three characters and one pad.
        if (fewerThan24bits == EIGHTBIT) {
            byte b1 = binaryData[dataIndex];
            byte b1Low = (byte) (b1 & 3);
            byte val1 = (byte) ((b1 & SIGN) == 0 ? b1 >> 2 : b1 >> 2 ^ 0xc0);
            encodedData[encodedIndex++] = lookUpBase64Alphabet[val1];
            encodedData[encodedIndex++] = lookUpBase64Alphabet[b1Low << 4];
            encodedData[encodedIndex++] = PAD_CHAR;
            encodedData[encodedIndex] = PAD_CHAR;
        } else if (fewerThan24bits == SIXTEENBIT) {
            byte b1 = binaryData[dataIndex];
            byte b2 = binaryData[dataIndex + 1];
            byte b2Low = (byte) (b2 & 0xf);
            byte b1Low = (byte) (b1 & 3);
            byte val1 = (byte) ((b1 & SIGN) == 0 ? b1 >> 2 : b1 >> 2 ^ 0xc0);
            byte val2 = (byte) ((b2 & SIGN) == 0 ? b2 >> 4 : b2 >> 4 ^ 0xf0);
            encodedData[encodedIndex++] = lookUpBase64Alphabet[val1];
            encodedData[encodedIndex++] = lookUpBase64Alphabet[val2 | b1Low << 4];
            encodedData[encodedIndex++] = lookUpBase64Alphabet[b2Low << 2];
            encodedData[encodedIndex] = PAD_CHAR;
        }
        return new String(encodedData);
    }

    private static boolean isWhitespace(char c) {
        return (c == ' ') || (c == '\r') || (c == '\n') || (c == '\t');
    }

    public static byte[] decode(String encoded) {
        byte[] result = null;
        if (encoded == null) {
            return null;
        }
        char[] base64Data = encoded.toCharArray();
        int length = stripWhitespace(base64Data);
        // After stripping, a length that is not a multiple of four is rejected; "QQ=" has length 3
        // and returns null.
        if (length % FOURBYTE != 0) {
            return null;
        }
        int numberQuadruple = length / FOURBYTE;
        if (numberQuadruple == 0) {
            return new byte[0];
        }
        byte[] decodedData = new byte[numberQuadruple * 3];
        int i = 0;
        int dataIndex = 0;
        int encodedIndex = 0;
        // Stops one group short, since only the last group may contain padding.
        for (; i < numberQuadruple - 1; i++) {
            char d1 = base64Data[dataIndex++];
            if (!isBase64Char(d1)) {
                return null;
            }
            char d2 = base64Data[dataIndex++];
            if (!isBase64Char(d2)) {
                return null;
            }
            char d3 = base64Data[dataIndex++];
            if (!isBase64Char(d3)) {
                return null;
            }
            char d4 = base64Data[dataIndex++];
            if (!isBase64Char(d4)) {
                return null;
            }
            byte b1 = base64Alphabet[d1];
            byte b2 = base64Alphabet[d2];
            byte b3 = base64Alphabet[d3];
            byte b4 = base64Alphabet[d4];
            // Table values are 0..63, so the shifts here see no sign bits; the byte cast keeps the
            // low 8 bits of each combination.
            decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
            decodedData[encodedIndex++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
            decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);
        }
        // last quadruple, may carry padding
        char d1 = base64Data[dataIndex++];
        if (isBase64Char(d1)) {
            char d2 = base64Data[dataIndex++];
            if (isBase64Char(d2)) {
                byte b1 = base64Alphabet[d1];
                byte b2 = base64Alphabet[d2];
                char d3 = base64Data[dataIndex];
                char d4 = base64Data[dataIndex + 1];
                if (isBase64Char(d3) && isBase64Char(d4)) {
                    byte b3 = base64Alphabet[d3];
                    byte b4 = base64Alphabet[d4];
                    decodedData[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);
                    decodedData[encodedIndex + 1] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
                    decodedData[encodedIndex + 2] = (byte) (b4 | b3 << 6);
                    return decodedData;
                }
                if (isPadding(d3) && isPadding(d4)) {
                    // With "==" only the top 2 bits of b2 are used, so its low 4 bits must be
                    // zero: "QQ==" gives 16<<2 | 16>>4 = 65, while "QR==" is rejected.
                    if ((b2 & 0xf) != 0) {
                        return null;
                    }
                    // After the loop i is numberQuadruple-1, so size is the byte count of the full
                    // groups, which also equals encodedIndex.
                    int size = i * 3;
                    byte[] shortened = new byte[size + 1];
                    System.arraycopy(decodedData, 0, shortened, 0, size);
                    shortened[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);
                    return shortened;
                }
                if (!isPadding(d3) && isPadding(d4)) {
                    byte b3 = base64Alphabet[d3];
                    // With a single '=' the low 2 bits of b3 are unused and must be zero.
                    if ((b3 & 3) != 0) {
                        return null;
                    }
                    int size = i * 3;
                    result = new byte[size + 2];
                    System.arraycopy(decodedData, 0, result, 0, size);
                    result[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);
                    result[encodedIndex + 1] = (byte) (b3 >> 2 & 0xf | (b2 & 0xf) << 4);
                }
            }
        }
        // Still null here unless the single-pad branch filled it.
        return result;
    }

    private static boolean isPadding(char c) {
        return c == PAD_CHAR;
    }

    //判断是否为有效的Base64字符。
    private static boolean isBase64Char(char c) {
        // The c < BASELENGTH test keeps the table index in range for non-ASCII characters.
        return c < BASELENGTH && base64Alphabet[c] != -1;
    }
}
