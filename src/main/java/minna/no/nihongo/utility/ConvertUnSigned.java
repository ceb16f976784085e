package minna.no.nihongo.utility;

import java.text.Normalizer;

/**
 * Strips Vietnamese diacritics (tone and vowel marks, đ/Đ), e.g. "Tiếng Việt" gives "Tieng Viet".
 * Other text, Japanese included, comes back unchanged.
 */
public class ConvertUnSigned {

	public String ConvertString(String str) {
		String s = Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("[\\u0300-\\u036f]", "");
		return Normalizer.normalize(s, Normalizer.Form.NFC).replace('đ', 'd').replace('Đ', 'D');
	}
}
