// Stand-in for github.nisrulz.qreader.QRDataListener (the QR reader library is not served by the registry).
package github.nisrulz.qreader;

public interface QRDataListener {
    /** Called on the reader's thread with the text of a QR code found in a frame. */
    void onDetected(String data);
}
