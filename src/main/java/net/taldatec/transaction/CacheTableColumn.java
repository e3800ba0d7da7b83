package net.taldatec.transaction;

import java.io.Serializable;
import java.sql.JDBCType;

/**
 * Aufg.: Beschreibt eine Spalte einer Tabelle des Caches
 *
 */
public class CacheTableColumn implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	/**
	 * java.sql.Types
	 */
	private int type;

	private Integer length;

	private Integer precision;

	/**
	 * Bits: 1 nullable, 2 Primaerschluessel, 8 Mandantenspalte
	 */
	private int opt;

	/**
	 * Hinweise fuer die Darstellung
	 */
	private String renderingHints;

	public CacheTableColumn(String name, int type, Integer length, Integer precision, int opt) {
		this.name = name;
		this.type = type;
		this.length = length;
		this.precision = precision;
		this.opt = opt;
	}

	/**
	 * Liefert die Spaltendefinition fuer CREATE TABLE
	 *
	 * @return String
	 */
	public String getCreateSQL() {
		String sql = this.name + " " + JDBCType.valueOf(this.type).getName();
		if (this.length != null) {
			sql += "(" + this.length + (this.precision != null ? ", " + this.precision : "") + ")";
		}
		if ((this.opt & 1) == 0) {
			sql += " NOT NULL";
		}
		return sql;
	}

	public boolean isPrimaryKey() {
		return (this.opt & 2) != 0;
	}

	public String getName() {
		return this.name;
	}

	public void setRenderingHints(String renderingHints) {
		this.renderingHints = renderingHints;
	}
}
