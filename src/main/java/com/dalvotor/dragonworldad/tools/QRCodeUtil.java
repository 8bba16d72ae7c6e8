/*
 * Encodes text as a 400-by-400 QR code with ZXing, paints each module black or white into an ARGB
 * bitmap, then writes that bitmap as a PNG to the external storage root and returns it.
 */
package com.dalvotor.dragonworldad.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.io.IOException;

public class QRCodeUtil {
    private static final int SIZE = 400;

    //生成文字的二维码，并存为外部存储器下的share.png
    public static Bitmap creatorQR(Context context, String text) {
        Bitmap bitmap = null;
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Pixels are stored row by row, so point (x, y) sits at index y*SIZE+x.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bitmap = Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
            try (FileOutputStream fos = new FileOutputStream(Environment.getExternalStorageDirectory() + "/share.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
        } catch (WriterException | IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
