package com.selrirel.textmessagetones;

/**
 * Keys and values of the country-code preference that GlavnaActivity reads.
 */
public class Staticke {
	public static final String KLJUC_INTERNA_MEMORIJA_COUNTRY_CODE = "country_code";
	public static final String ZEMLJA_NIJE_PRONADJENA = "country_not_found";
	public static final String ZEMLJA_UK = "GB";
}
