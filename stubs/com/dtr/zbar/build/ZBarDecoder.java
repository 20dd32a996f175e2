package com.dtr.zbar.build;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the ZBar decoder (vendor jar + native libzbar, not served): decodes QR codes and
 * barcodes from 8-bit grey (luminance) pixels by handing them to ZXing (served). Returns the
 * decoded text, or null when nothing is found.
 */
public class ZBarDecoder {

    public String decodeRaw(byte[] data, int width, int height) {
        return decodeCrop(data, width, height, 0, 0, width, height);
    }

    public String decodeCrop(byte[] data, int width, int height, int x, int y, int cropWidth, int cropHeight) {
        try {
            PlanarYUVLuminanceSource source =
                    new PlanarYUVLuminanceSource(data, width, height, x, y, cropWidth, cropHeight, false);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
