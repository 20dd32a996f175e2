/*
 * Converts primitives to fixed-size byte arrays and back, and converts strings to and from bytes
 * in a named charset. All numeric conversions are little-endian, with the least significant byte
 * at index 0, and each decode method reverses its matching encode method. float and double go
 * through their IEEE bit patterns via the int and long paths. runDemo prints sample values beside
 * their round-tripped results.
 */
package com.dallalix.teldatro.util;

import java.nio.charset.Charset;

/**将基本数据类型转换成字节数组的工具类
 * shortToBytes()
 * intToBytes()
 * longToBytes()
 * floatToBytes()
 * doubleToBytes()
 * stringToGbkBytes()
 * 还原的方法
 * bytesToShort()
 * bytesToInt()
 * bytesToLong()
 * bytesToFloat()
 * bytesToDouble()
 * bytesToGbkString()
 *
 * */
public class ByteConverter {

    //short 到字节数组的转换.
    public static byte[] shortToBytes(short number) {
        // Widened to int, and only the low 8 bits are stored on each pass. For example, 0x0102
        // gives {0x02, 0x01}.
        int temp = number;
        byte[] b = new byte[2];
        for (int i = 0; i < b.length; i++) {
            b[i] = new Integer(temp & 0xff).byteValue();//将最低位保存在最低位
            temp = temp >> 8; // 向右移8位
        }
        return b;
    }

    //char到字节数组的转换.
    public static byte[] charToBytes(char number){
        byte[] b = new byte[2];
        // Stores the low byte first, matching shortToBytes and bytesToChar.
        b[0] = (byte) number;
        b[1] = (byte) (number >> 8);
        return b;
    }

    //int到字节数组的转换.
    public static byte[] intToBytes(int number) {
        int temp = number;
        byte[] b = new byte[4];
        for (int i = 0; i < b.length; i++) {
            // Example: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
            b[i] = new Integer(temp & 0xff).byteValue();
            temp = temp >> 8; // 向右移8位
        }
        return b;
    }
    //long类型转成byte数组
    public static byte[] longToBytes(long number) {
        long temp = number;
        byte[] b = new byte[8];
        for (int i = 0; i < b.length; i++) {
            // Uses the same little-endian loop over 8 bytes; the long mask keeps the shifts
            // correct across all 64 bits.
            b[i] = new Long(temp & 0xff).byteValue();
            temp = temp >> 8; // 向右移8位
        }
        return b;
    }
    //float转换byte
    public static byte[] floatToBytes(float x) {
        // Uses the raw IEEE 754 bits, so bytesToFloat gives back the same value.
        int l = Float.floatToIntBits(x);
        return intToBytes(l);
    }
    //double转换byte
    public static byte[] doubleToBytes(double x) {
        long l = Double.doubleToLongBits(x);
        return longToBytes(l);
    }

    //string 转化为 byte数组 编码为：charsetName
    public static byte[] encodeString(String s, String charsetName) {
        // Charset.forName throws for a charset name the runtime does not support.
        Charset cs = Charset.forName(charsetName);
        return s.getBytes(cs);
    }
    /**GBK**/
    public static byte[] stringToGbkBytes(String s){
        return encodeString(s, "GBK");
    }





    //字节数组到short的转换！
    public static short bytesToShort(byte[] b){
        // Masking with 0xff stops each byte from sign-extending, and the final cast restores the
        // sign, so {0xFF, 0xFF} gives -1. Only the first two elements are read.
        int i = (b[0] & 0xff) | (b[1] & 0xff)<<8 ;
        return (short)i;
    }
    //字节数组到 char的转化.
    public static char bytesToChar(byte[] b){
        int i = (b[0] & 0xff) | (b[1] & 0xff)<<8 ;
        return (char)i;
    }
    //字节数组到int的转换！
    public static int bytesToInt(byte[] src) {
        int value;
        // Needs at least four elements and reverses intToBytes; any extra elements are ignored.
        value = ((src[0] & 0xFF)
                | ((src[1] & 0xFF)<<8)
                | ((src[2] & 0xFF)<<16)
                | ((src[3] & 0xFF)<<24));
        return value;
    }
    //字节数组到 long的转化.
    public static long bytesToLong(byte[] b){

        // 0xFFL turns each term into a long before the shift. An int shift of 32 or more would
        // wrap around instead of moving the byte into the upper half.
        return (b[0] & 0xFFL)|(b[1] & 0xFFL)<<8|(b[2] & 0xFFL)<<16|(b[3] & 0xFFL)<<24
                |(b[4] & 0xFFL)<<32|(b[5] & 0xFFL)<<40|(b[6] & 0xFFL)<<48|(b[7] & 0xFFL)<<56 ;
    }
    //字节数组到float的转换
    public static float bytesToFloat(byte[] b) {
        return Float.intBitsToFloat(bytesToInt(b));
    }
    //字节数组到double的 转换
    public static double bytesToDouble(byte[] b) {
        // Rebuilds the 64-bit pattern from the little-endian order written by doubleToBytes.
        long l = bytesToLong(b);
        System.out.println(l);
        return Double.longBitsToDouble(l);
    }

    /** 字节数组 根据指定的编码 转化为 string */
    public static String decodeString(byte[] b, String charsetName) {
        Charset charset = Charset.forName(charsetName);
        // Bytes that are invalid in the charset are replaced instead of raising an error, as
        // String's charset constructor does.
        return new String(b, charset);
    }

    /***通过GBK编码转换 */
    public static String bytesToGbkString(byte[] bytes){
        return decodeString(bytes, "GBK");
    }

    /**
     * Prints each value first and then again after an encode-decode round trip, so matching lines
     * confirm that each pair of methods agrees.
     */
    public static void runDemo(String args[]) {
        short s1 = 122;
        int i1 = 122;
        long l1 = 1222222;
        char c = 'a';
        float f1 = 122.22f;
        double d1 = 122.22;
        String s2 = "我是好孩子";

        System.out.println(s1);
        System.out.println(i1);
        System.out.println(l1);
        System.out.println(c);
        System.out.println(f1);
        System.out.println(d1);
        System.out.println(s2);
        System.out.println("**************");
        System.out.println(ByteConverter.bytesToShort(ByteConverter.shortToBytes(s1)));
        System.out.println(ByteConverter.bytesToInt(ByteConverter.intToBytes(i1)));
        System.out.println(ByteConverter.bytesToLong(ByteConverter.longToBytes(l1)));
        System.out.println(ByteConverter.bytesToChar(ByteConverter.charToBytes(c)));
        System.out.println(ByteConverter.bytesToFloat(ByteConverter.floatToBytes(f1)));
        System.out.println(ByteConverter.bytesToDouble(ByteConverter.doubleToBytes(d1)));
        System.out.println(ByteConverter.bytesToGbkString(ByteConverter.stringToGbkBytes(s2)));

    }

}
