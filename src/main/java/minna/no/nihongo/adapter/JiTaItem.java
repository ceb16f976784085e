/*
 * Mutable row for a pair of verbs, each with its text, romaji and meaning strings, plus an id and
 * a favorite flag. JiTaAdapter reads the getters to fill a list entry and toggles the flag through
 * setFavorite.
 */
package minna.no.nihongo.adapter;

public class JiTaItem {
	/**
	 * JiTaAdapter shows this plus one and passes it to the database as the row key.
	 */
	private int id;
	private String jidoushi;
	private String roumaji;
	private String ji_mean;
	private String ji_umean;
	private String tadoushi;
	private String troumaji;
	private String ta_mean;
	private String ta_umean;
	/**
	 * JiTaAdapter treats 1 as a favorite and toggles it between 0 and 1.
	 */
	private int favorite;
	
	/**
	 * Stores every argument exactly as given, with no checks, so null strings are kept as they
	 * are.
	 */
	public JiTaItem(int _id, String _jidoushi, String _roumaji, 
			String _ji_mean, String _ji_umean, String _tadoushi, 
			String _troumaji, String _ta_mean, String _ta_umean, int _favorite) {
		id = _id;
		jidoushi = _jidoushi;
		roumaji = _roumaji;
		
		ji_mean = _ji_mean;
		ji_umean = _ji_umean;
		tadoushi = _tadoushi;
		
		troumaji = _troumaji;
		ta_mean = _ta_mean;
		ta_umean = _ta_umean;
		favorite = _favorite;
		
	}
	
	public String getRoumaji() {
		return roumaji;
	}
	public void setRoumaji(String roumaji) {
		this.roumaji = roumaji;
	}
	
	public String getTroumaji() {
		return troumaji;
	}
	public void setTroumaji(String troumaji) {
		this.troumaji = troumaji;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getJidoushi() {
		return jidoushi;
	}
	public void setJidoushi(String jidoushi) {
		this.jidoushi = jidoushi;
	}
	public String getJi_mean() {
		return ji_mean;
	}
	public void setJi_mean(String ji_mean) {
		this.ji_mean = ji_mean;
	}
	public String getJi_umean() {
		return ji_umean;
	}
	public void setJi_umean(String ji_umean) {
		this.ji_umean = ji_umean;
	}
	public String getTadoushi() {
		return tadoushi;
	}
	public void setTadoushi(String tadoushi) {
		this.tadoushi = tadoushi;
	}
	public String getTa_mean() {
		return ta_mean;
	}
	public void setTa_mean(String ta_mean) {
		this.ta_mean = ta_mean;
	}
	public String getTa_umean() {
		return ta_umean;
	}
	public void setTa_umean(String ta_umean) {
		this.ta_umean = ta_umean;
	}
	public int getFavorite() {
		return favorite;
	}
	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}
}
