package net.taldatec.transaction;

import java.io.Serializable;
import java.util.Vector;

/**
 * Aufg.: Beschreibt einen Index einer Tabelle des Caches
 *
 */
public class CacheTableIndex implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String tableName;

	private Vector<String> columns;

	public CacheTableIndex(String name, String tableName, Vector<String> columns) {
		this.name = name;
		this.tableName = tableName;
		this.columns = columns;
	}

	/**
	 * Liefert das CREATE INDEX
	 *
	 * @return String
	 */
	public String getCreateSQL() {
		return "CREATE INDEX " + this.name + " ON " + this.tableName + " (" + String.join(", ", this.columns) + ")";
	}
}
