/*
 * Converts a string to and from an encrypted text form. playIt encrypts the string's UTF-8 bytes
 * with DES, keyed from SharedData.PLAYLIST, and Base64-encodes the result; dePlayIt reverses those
 * steps. Both build the key and a new Cipher on every call. Both return the input unchanged when
 * it is null or empty, or when any of the caught crypto or encoding exceptions occurs, so a caller
 * cannot tell a failure from a pass-through.
 */
package minna.no.nihongo.utility;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

@SuppressLint("TrulyRandom")
public class PlayList {

	@SuppressLint("TrulyRandom")
	public static String playIt(String value) {
		if (!TextUtils.isEmpty(value)) {
			try {
				// The key comes from the UTF-8 bytes of SharedData.PLAYLIST, of which DESKeySpec
				// uses the first eight. Both methods must see the same value for a round trip to
				// restore the text.
				DESKeySpec keySpec = new DESKeySpec(
						SharedData.PLAYLIST.getBytes("UTF8"));
				SecretKeyFactory keyFactory = SecretKeyFactory
						.getInstance("DES");
				SecretKey key = keyFactory.generateSecret(keySpec);

				byte[] clearText = value.getBytes("UTF8");

				// Cipher is not thread safe
				Cipher cipher = Cipher.getInstance("DES");
				cipher.init(Cipher.ENCRYPT_MODE, key);

				// Base64.DEFAULT wraps long output into lines and ends it with a newline; dePlayIt
				// decodes with the same flag.
				String encrypedValue = Base64.encodeToString(
						cipher.doFinal(clearText), Base64.DEFAULT);

				value = encrypedValue;

			} catch (InvalidKeyException e) {
			} catch (UnsupportedEncodingException e) {
			} catch (NoSuchAlgorithmException e) {
			} catch (InvalidKeySpecException e) {
			} catch (BadPaddingException e) {
			} catch (NoSuchPaddingException e) {
			} catch (IllegalBlockSizeException e) {
			}
		}
		return value;
	}

	public static String dePlayIt(String value) {
		if (!TextUtils.isEmpty(value)) {
			try {
				DESKeySpec keySpec = new DESKeySpec(
						SharedData.PLAYLIST.getBytes("UTF8"));
				SecretKeyFactory keyFactory = SecretKeyFactory
						.getInstance("DES");
				SecretKey key = keyFactory.generateSecret(keySpec);

				// Malformed Base64 makes decode throw IllegalArgumentException. That exception is
				// not among those caught, so it reaches the caller.
				byte[] encrypedPwdBytes = Base64.decode(value, Base64.DEFAULT);
				// cipher is not thread safe
				Cipher cipher = Cipher.getInstance("DES");
				cipher.init(Cipher.DECRYPT_MODE, key);
				byte[] decrypedValueBytes = (cipher.doFinal(encrypedPwdBytes));

				// The bytes become text through the platform default charset, which on Android is
				// UTF-8, matching the encoding used in playIt.
				String decrypedValue = new String(decrypedValueBytes);
				value = decrypedValue;

			} catch (InvalidKeyException e) {
			} catch (UnsupportedEncodingException e) {
			} catch (NoSuchAlgorithmException e) {
			} catch (InvalidKeySpecException e) {
			} catch (BadPaddingException e) {
			} catch (NoSuchPaddingException e) {
			} catch (IllegalBlockSizeException e) {
			}

		}
		return value;
	}
}
