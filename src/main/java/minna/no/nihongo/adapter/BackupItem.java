/*
 * Holds one backup row: an id plus name, column and data strings, filled by GetBackupItem and
 * passed to updateBackup.
 */
package minna.no.nihongo.adapter;

public class BackupItem {
	public final int t_id;
	public final String t_name;
	public final String t_column;
	public final String t_data;

	public BackupItem(int id, String name, String column, String data) {
		this.t_id = id;
		this.t_name = name;
		this.t_column = column;
		this.t_data = data;
	}
}
