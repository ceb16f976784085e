/*
 * Hashes a string with SHA-1 through one MessageDigest created when the class loads, then passes
 * the digest bytes to ByteUtils.convertBase16 to get the text form.
 */
package minna.no.nihongo.utility;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {
    private static MessageDigest SHA1_DIGEST;

    static {
        try {
            SHA1_DIGEST = MessageDigest.getInstance("SHA1"); //$NON-NLS-1$
        } catch (NoSuchAlgorithmException e) {
            // If the platform lacks the algorithm, class initialization fails and no method here
            // can be used.
            throw new IllegalArgumentException("SHA1 not available.", e); //$NON-NLS-1$
        }
    }

    private HashUtils() {
        // static helper class
    }

    public static String sha1(String data) {
        try {
            // Null in gives null out; any other string, even an empty one, is encoded as UTF-8 and
            // digested.
            return data == null ? null : ByteUtils.convertBase16(SHA1_DIGEST
                    .digest(data.getBytes("UTF-8"))); //$NON-NLS-1$
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e); // This should never happen.
        }
    }
}
