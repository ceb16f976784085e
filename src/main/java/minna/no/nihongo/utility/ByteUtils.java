/*
 * Static helpers for hex output, Base64 coding and comparing byte ranges. The one-argument Base64
 * methods use the URL-safe alphabet.
 */
package minna.no.nihongo.utility;

import android.util.Base64;

public final class ByteUtils {
	private ByteUtils(){}
	
	public static String convertBase16(byte[] b){
		StringBuilder sb = new StringBuilder();
		for (byte aux : b){
			// Emits the high nibble, then the low one, always as two lowercase digits. For
			// example, byte -1 (0xff) gives "ff" and 10 gives "0a".
			sb.append(Character.forDigit((aux & 0xf0) >> 4, 16));
			sb.append(Character.forDigit(aux & 0x0f, 16));
		}
		return sb.toString();
	}
	
	public static byte[] decode64(String s){
		return decode64(s, true);
	}
	
	public static byte[] decode64(String s, boolean web64){
		if (web64){
			return Base64.decode(s, Base64.URL_SAFE);
		}else{
			return Base64.decode(s, Base64.DEFAULT);
		}
	}
	
	public static String encode64(byte[] b){
		return encode64(b, true);
	}
	
	public static String encode64(byte[] b, boolean web64){
		if (web64){
			return Base64.encodeToString(b, Base64.URL_SAFE);
		}else{
			return Base64.encodeToString(b, Base64.DEFAULT);
		}
	}
	
	/**
	 * Compares len bytes of b from off with the start of b1. len 0 returns true, and arrays that
	 * are too short throw ArrayIndexOutOfBoundsException.
	 */
	public static boolean equalsBytes(byte[] b, int off, int len, byte[] b1){
		for (int i = 0; i < len; ++i) {
			if (b[off + i] != b1[i]) {
				return false;
			}
		}
		return true;
	}
}
