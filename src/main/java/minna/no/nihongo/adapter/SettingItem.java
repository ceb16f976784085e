package minna.no.nihongo.adapter;

/**
 * A settings row: header is the label shown beside content.
 */
public class SettingItem extends InformationItem {

	public SettingItem(int id, String header, String content) {
		super(id, header, content);
	}
}
