package velnorio;

public class NoopDecryptor implements Decryptor {
    @Override
    public byte[] decrypt(byte[] data) {
        // The entries are not encrypted: their stored bytes are the code data.
        return data;
    }
}
