package minna.no.nihongo.adapter;

/**
 * A menu row: header is the label shown beside content.
 */
public class InformationItem {
	public final int id;
	public final String header;
	public final String content;

	public InformationItem(int id, String header, String content) {
		this.id = id;
		this.header = header;
		this.content = content;
	}
}
