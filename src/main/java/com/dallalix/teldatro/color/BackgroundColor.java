/*
 * Maps integer codes to background color hex strings, with a random fallback for unknown codes.
 * The fields are public and settable, so a change made through setValue or setHex is seen by every
 * later lookup in the process.
 */
package com.dallalix.teldatro.color;

import java.util.Random;

public enum BackgroundColor {

    BACKGROUND_0(0, "#48dc6c"), BACKGROUND_1(1, "#6b72e7"), BACKGROUND_2(2, "#0192ff"), BACKGROUND_3(3, "#2dbae7"),
    BACKGROUND_4(4, "#61d2fe"), BACKGROUND_5(5, "#fe4a65"), BACKGROUND_6(6, "#ff5534"), BACKGROUND_7(7, "#ffa500"),
    BACKGROUND_8(8, "#fed201"), BACKGROUND_9(9, "#bb59ff"), BACKGROUND_10(10, "#FFFF9900"), BACKGROUND_11(11, "#04babe"),
    BACKGROUND_12(12, "#a9c411");

    public int value;

    public String hex;

    BackgroundColor(int value, String hex) {
        this.value = value;
        this.hex = hex;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getHex() {
        return hex;
    }

    public void setHex(String hex) {
        this.hex = hex;
    }

    /**
     * Scans the constants in declaration order and returns the first matching hex. For an unknown
     * value such as 42 it draws a number from 0 to 9 and recurses. With the declared values this
     * lands on one of BACKGROUND_0 to BACKGROUND_9, never on 10 to 12.
     */
    public static String getHexByValue(int value) {
        for (BackgroundColor color : BackgroundColor.values()) {
            if (color.getValue() == value) {
                return color.getHex();
            }
        }
        int random = new Random().nextInt(10);
        return getHexByValue(random);
    }

}
