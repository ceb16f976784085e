/*
 * Holds one download group for the download list: id, name, type and total are fixed at
 * construction, while current is changed through setCurrent as files reach the disk.
 */
package minna.no.nihongo.adapter;

import java.util.List;

import minna.no.nihongo.utility.Constant;

/**
 * One download group: current of total files are on disk; links names each file.
 */
public class DownloadItem {
	public final int id;
	public final String name;
	public final Constant.DType type;
	public int current;
	public final int total;
	/**
	 * Stays null until setLinks is called, so getLinks returns null before then.
	 */
	private List<String> links;

	public DownloadItem(int id, String name, Constant.DType type, int current, int total) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.current = current;
		this.total = total;
	}

	public List<String> getLinks() {
		return links;
	}

	public void setLinks(List<String> links) {
		this.links = links;
	}

	public int getTotal() {
		return total;
	}

	public void setCurrent(int current) {
		this.current = current;
	}
}
