// Stand-in for github.nisrulz.qreader.QREader (the QR reader library and a camera are not to be had): it has only
// the members Pairing2Activity calls. Its frame is the image file named by the default SharedPreferences key
// "qr_image_file" instead of the camera's; it is decoded with com.google.zxing:core.
package github.nisrulz.qreader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.SurfaceView;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class QREader {
    public static final int BACK_CAM = 0;
    public static final int FRONT_CAM = 1;
    public static final String FRAME_FILE_KEY = "qr_image_file";

    private final Context context;
    private final QRDataListener listener;
    private volatile Thread reader;

    private QREader(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
    }

    public void initAndStart(SurfaceView surfaceView) {
        start();
    }

    /** Reads the frame file every 300 ms until a QR code is found, hands its text over once, and stops. */
    public synchronized void start() {
        if (reader != null) {
            return;
        }
        Thread thread = new Thread(() -> {
            while (reader == Thread.currentThread()) {
                String text = readFrame();
                if (text != null && reader == Thread.currentThread()) {
                    reader = null;
                    listener.onDetected(text);
                    return;
                }
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "QREader");
        reader = thread;
        thread.start();
    }

    public synchronized void stop() {
        Thread thread = reader;
        reader = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public void releaseAndCleanup() {
        stop();
    }

    public boolean isCameraRunning() {
        return reader != null;
    }

    private String readFrame() {
        String path = PreferenceManager.getDefaultSharedPreferences(context).getString(FRAME_FILE_KEY, null);
        Bitmap bitmap = null;
        if (path != null) {
            try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.d("QREader", "no frame: " + e);
            }
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new QRCodeReader().decode(image).getText();
        } catch (Exception e) {
            // zxing's finder misses some clean, upright codes (about 3 in 100 generated ones); a camera would
            // hand over other frames, this file stays the same, so such a code is read as a pure barcode.
            try {
                return new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
            } catch (Exception pure) {
                Log.d("QREader", "no QR code in " + path + ": " + e);
                return null;
            }
        }
    }

    public static class Builder {
        private final Context context;
        private final QRDataListener listener;

        public Builder(Context context, SurfaceView surfaceView, QRDataListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder facing(int facing) {
            return this;
        }

        public Builder enableAutofocus(boolean autofocus) {
            return this;
        }

        public Builder height(int height) {
            return this;
        }

        public Builder width(int width) {
            return this;
        }

        public QREader build() {
            return new QREader(this);
        }
    }
}
