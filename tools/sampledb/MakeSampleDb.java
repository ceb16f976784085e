/*
 * Builds two SQLite asset files by piping SQL to the sqlite3 tool. sample.sql is read whole; each
 * E('...') call is replaced by DES-encrypted Base64 text and each U('...') call by the text
 * without marks, and the result becomes help.html. backup.sqlite gets only an empty backup table.
 */
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Writes src/main/assets/help.html from sample.sql and an empty backup.sqlite, through the sqlite3
 * command. Run from the project root: java tools/sampledb/MakeSampleDb.java
 */
public class MakeSampleDb {
	private static final String KEY = "minna-sample-key";

	public static void main(String[] args) throws Exception {
		String source = Files.readString(Path.of("tools/sampledb/sample.sql"));
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));

		// E('text') becomes PlayList.playIt(text), U('text') the text without diacritics
		Matcher m = Pattern.compile("\\b([EU])\\('((?:[^']|'')*)'\\)").matcher(source);
		StringBuilder sql = new StringBuilder();
		while (m.find()) {
			// In the source, '' inside quoted text stands for one quote; it is undone before
			// conversion and doubled again for the output literal, so It''s still reads It''s in
			// the SQL.
			String text = m.group(2).replace("''", "'");
			String value;
			if (m.group(1).equals("E")) {
				// A written backslash-n turns into a real line break before encryption.
				byte[] plain = text.replace("\\n", "\n").getBytes(StandardCharsets.UTF_8);
				value = Base64.getEncoder().encodeToString(cipher.doFinal(plain));
			} else {
				value = unsigned(text);
			}
			// quoteReplacement stops $ and \ in the value from being read as group references.
			m.appendReplacement(sql, Matcher.quoteReplacement("'" + value.replace("'", "''") + "'"));
		}
		m.appendTail(sql);

		write("help.html", sql.toString());
		write("backup.sqlite", "CREATE TABLE backup (t_id INTEGER, t_name TEXT, t_column TEXT, t_data TEXT);\n");
	}

	// same rule as utility.ConvertUnSigned
	private static String unsigned(String str) {
		// NFD splits the marks off their base letters so the combining range can be removed; đ has
		// no such decomposition, so it is replaced by hand.
		String s = Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("[\\u0300-\\u036f]", "");
		return Normalizer.normalize(s, Normalizer.Form.NFC).replace('đ', 'd').replace('Đ', 'D');
	}

	private static void write(String name, String sql) throws Exception {
		Path out = Path.of("src/main/assets", name);
		Files.createDirectories(out.getParent());
		// Deleting first makes sqlite3 start from an empty database, and -bail makes any SQL error
		// end the process with a nonzero code, which throws here.
		Files.deleteIfExists(out);
		Process p = new ProcessBuilder("sqlite3", "-bail", out.toString()).inheritIO()
				.redirectInput(ProcessBuilder.Redirect.PIPE).start();
		p.getOutputStream().write(sql.getBytes(StandardCharsets.UTF_8));
		p.getOutputStream().close();
		if (p.waitFor() != 0) {
			throw new IllegalStateException("sqlite3 failed on " + name);
		}
	}
}
