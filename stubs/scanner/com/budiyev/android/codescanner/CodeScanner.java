// Stand-in for the code-scanner library's CodeScanner (the library is not served): see README.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Its camera is the image file that the system property scanner.image names. Each startPreview
 * decodes one frame of it on a thread of its own and hands a found QR code to the DecodeCallback;
 * releaseResources drops a frame still being decoded.
 */
public class CodeScanner {
    private DecodeCallback decodeCallback;
    private volatile Thread previewThread;

    /**
     * Both arguments are ignored in this stub, whereas the library's scanner shows its camera
     * preview in the given view.
     */
    public CodeScanner(@NonNull Context context, @NonNull CodeScannerView view) {
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void startPreview() {
        String image = System.getProperty("scanner.image");
        if (image == null) {
            return;
        }
        Thread thread = new Thread(() -> decode(image));
        previewThread = thread;
        thread.start();
    }

    /**
     * Here only the pending frame is dropped; the library's releaseResources also releases the
     * camera.
     */
    public void releaseResources() {
        previewThread = null;
    }

    private void decode(String image) {
        Bitmap frame = BitmapFactory.decodeFile(image);
        if (frame == null) {
            return;
        }
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), pixels))));
            if (previewThread == Thread.currentThread() && decodeCallback != null) {
                decodeCallback.onDecoded(result);
            }
        } catch (ReaderException e) {
            // No QR code in this frame: no callback, as with a camera frame that holds none.
        }
    }
}
