package minna.no.nihongo.adapter;

/**
 * A notification slot and whether it is taken.
 */
public class NotifItem {
	private final int id;
	private boolean use;

	public NotifItem(int id, boolean use) {
		this.id = id;
		this.use = use;
	}

	public int getId() {
		return id;
	}

	public boolean isUse() {
		return use;
	}

	public void setUse(boolean use) {
		this.use = use;
	}
}
