package minna.no.nihongo.adapter;

/**
 * A kana row. groupe is taken by the constructor but not kept.
 */
public class KanaItem {
	public final int id;
	public final String romaji;
	public final String hira;
	public final String kata;
	public final String hira_full;
	public final String kata_full;
	public final String example;

	public KanaItem(int id, String romaji, String hira, String kata, String groupe, String hira_full,
			String kata_full, String example) {
		this.id = id;
		this.romaji = romaji;
		this.hira = hira;
		this.kata = kata;
		this.hira_full = hira_full;
		this.kata_full = kata_full;
		this.example = example;
	}
}
