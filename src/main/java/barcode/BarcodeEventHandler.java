package barcode;

/** Told when the barcode source has no payload left or fails. */
public interface BarcodeEventHandler {
    void onError(Exception e);

    void onExhausted();
}
