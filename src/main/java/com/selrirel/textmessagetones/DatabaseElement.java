package com.selrirel.textmessagetones;

/**
 * One row of the widget table: a widget id and the position of its sound.
 */
public class DatabaseElement {
	private int widgetID;
	private int pozicija;

	public DatabaseElement(int widgetID, int pozicija) {
		this.widgetID = widgetID;
		this.pozicija = pozicija;
	}

	public int getwidgetID() {
		return widgetID;
	}

	public Integer getPozicija() {
		return pozicija;
	}
}
