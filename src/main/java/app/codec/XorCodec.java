package app.codec;

/*
 * XORs each byte with the key, cycling through the key characters.
 * The given array is modified in place.
 */
public class XorCodec {


    public static byte[] xorBytes(byte[] data, String key) {
        for (int i = 0, len = data.length, keyLen = key.length(); i < len; i++) {
            data[i] ^= key.charAt(i % keyLen);
        }
        return data;
    }



    public static String xorToString(byte[] data, String key) {
        for (int i = 0, len = data.length, keyLen = key.length(); i < len; i++) {
            data[i] ^= key.charAt(i % keyLen);
        }
        return new String(data);
    }

}
