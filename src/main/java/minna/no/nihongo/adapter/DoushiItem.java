/*
 * Holds one entry as a mutable record: an int id, an int type, fifteen String fields from tei
 * through ukeimikei, and an int favorite. The constructor fills every field at once, and each
 * field then has a plain getter and setter, so any caller holding the object can change it in
 * place. Nothing is checked or defaulted here, so null strings and any int values are kept as
 * given.
 */
package minna.no.nihongo.adapter;

public class DoushiItem {
	private int id;
	private int type;
	private String tei;
	private String roumaji;
	private String mean;
	private String umean;
	private String jishokei;
	private String tekei;
	private String takei;
	private String naikei;
	private String kanokei;
	private String igoukei;
	private String meireikei;
	private String shiekikei;
	private String kinshikei;
	private String jokenkei;
	private String ukeimikei;
	/**
	 * Stored as an int rather than a boolean; this class does not limit it to particular values.
	 */
	private int favorite;
	
	/**
	 * The fifteen String parameters come in field declaration order; since they share one type,
	 * the compiler cannot catch two swapped arguments, so a caller must keep this order exactly.
	 */
	public DoushiItem(int id, 
					  int type,
					  String tei, 
					  String roumaji, 
					  String mean,
					  String umean, 
					  String jishokei,
					  String tekei,
					  String takei,
					  String naikei,
					  String kanokei,
					  String igoukei, 
					  String meireikei,
					  String shiekikei,
					  String kinshikei, 
					  String jokenkei, 
					  String ukeimikei, 
					  int favorite) {
		this.id = id;
		this.type = type;
		this.tei = tei;
		this.roumaji = roumaji;
		this.mean = mean;
		this.umean = umean;
		this.jishokei = jishokei;
		this.tekei = tekei;
		this.takei = takei;
		this.naikei = naikei;
		this.kanokei = kanokei;
		this.igoukei = igoukei;
		this.meireikei = meireikei;
		this.shiekikei = shiekikei;
		this.kinshikei = kinshikei;
		this.jokenkei = jokenkei;
		this.ukeimikei = ukeimikei;
		this.favorite = favorite;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTei() {
		return tei;
	}

	public void setTei(String tei) {
		this.tei = tei;
	}

	public String getRoumaji() {
		return roumaji;
	}

	public void setRoumaji(String roumaji) {
		this.roumaji = roumaji;
	}

	public String getMean() {
		return mean;
	}

	public void setMean(String mean) {
		this.mean = mean;
	}

	public String getUmean() {
		return umean;
	}

	public void setUmean(String umean) {
		this.umean = umean;
	}

	public String getJishokei() {
		return jishokei;
	}

	public void setJishokei(String jishokei) {
		this.jishokei = jishokei;
	}

	public String getTekei() {
		return tekei;
	}

	public void setTekei(String tekei) {
		this.tekei = tekei;
	}

	public String getTakei() {
		return takei;
	}

	public void setTakei(String takei) {
		this.takei = takei;
	}

	public String getNaikei() {
		return naikei;
	}

	public void setNaikei(String naikei) {
		this.naikei = naikei;
	}

	public String getKanokei() {
		return kanokei;
	}

	public void setKanokei(String kanokei) {
		this.kanokei = kanokei;
	}

	public String getIgoukei() {
		return igoukei;
	}

	public void setIgoukei(String igoukei) {
		this.igoukei = igoukei;
	}

	public String getMeireikei() {
		return meireikei;
	}

	public void setMeireikei(String meireikei) {
		this.meireikei = meireikei;
	}

	public String getShiekikei() {
		return shiekikei;
	}

	public void setShiekikei(String shiekikei) {
		this.shiekikei = shiekikei;
	}

	public String getKinshikei() {
		return kinshikei;
	}

	public void setKinshikei(String kinshikei) {
		this.kinshikei = kinshikei;
	}

	public String getJokenkei() {
		return jokenkei;
	}

	public void setJokenkei(String jokenkei) {
		this.jokenkei = jokenkei;
	}

	public String getUkeimikei() {
		return ukeimikei;
	}

	public void setUkeimikei(String ukeimikei) {
		this.ukeimikei = ukeimikei;
	}

	public int getFavorite() {
		return favorite;
	}

	/**
	 * Changes only this object; nothing here writes the new value anywhere else, so persisting it
	 * is up to the caller.
	 */
	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}
}
