package velnorio;

public class NoopDecryptor implements Decryptor {
    @Override
    public byte[] decrypt(byte[] data) {
        // Always returns null, not the input, so codes built with it carry no data.
        return null;
    }
}
