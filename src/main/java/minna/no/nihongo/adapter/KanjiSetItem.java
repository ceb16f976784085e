package minna.no.nihongo.adapter;

/**
 * A kanjiset row. Only favorite is mutable; u_name and u_mean are taken but not kept.
 */
public class KanjiSetItem {
	private final int id;
	private final String set;
	private final String name;
	private final String mean;
	private int favorite;

	public KanjiSetItem(int id, String set, String name, String u_name, String mean, String u_mean, int favorite) {
		this.id = id;
		this.set = set;
		this.name = name;
		this.mean = mean;
		this.favorite = favorite;
	}

	public int getId() {
		return id;
	}

	public String getSet() {
		return set;
	}

	public String getName() {
		return name;
	}

	public String getMean() {
		return mean;
	}

	public int getFavorite() {
		return favorite;
	}

	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}
}
