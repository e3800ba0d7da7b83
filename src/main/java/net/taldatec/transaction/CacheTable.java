package net.taldatec.transaction;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Aufg.: Beschreibt eine Tabelle des Caches
 *
 */
public class CacheTable implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Tabellenname in der Datenbank
	 */
	private String tableName;

	/**
	 * Spalten nach Name
	 */
	private Map<String, CacheTableColumn> columns = new LinkedHashMap<String, CacheTableColumn>();

	/**
	 * Fremdschluessel nach Name
	 */
	private Map<String, CacheForeignKey> foreignKeys = new LinkedHashMap<String, CacheForeignKey>();

	/**
	 * Indizes nach Name
	 */
	private Map<String, CacheTableIndex> indices = new LinkedHashMap<String, CacheTableIndex>();

	/**
	 * Erzeugt eine Tabelle
	 *
	 * @param tableName
	 *            String
	 */
	public CacheTable(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * Legt eine Spalte an
	 *
	 * @param name
	 *            Spaltenname
	 * @param type
	 *            java.sql.Types
	 * @param length
	 *            Laenge oder null
	 * @param precision
	 *            Nachkommastellen oder null
	 * @param opt
	 *            Bits: 1 nullable, 2 Primaerschluessel, 8 Mandantenspalte
	 * @return CacheTableColumn
	 */
	public CacheTableColumn addCacheTableColumn(String name, int type, Integer length, Integer precision, int opt) {
		CacheTableColumn column = new CacheTableColumn(name, type, length, precision, opt);
		this.columns.put(name, column);
		return column;
	}

	/**
	 * Legt einen Fremdschluessel an
	 *
	 * @param name
	 *            Name des Fremdschluessels
	 * @param referencedTable
	 *            referenzierte Tabelle
	 * @return CacheForeignKey
	 */
	public CacheForeignKey addCacheForeignKey(String name, CacheTable referencedTable) {
		CacheForeignKey foreignKey = new CacheForeignKey(name, this, referencedTable);
		this.foreignKeys.put(name, foreignKey);
		return foreignKey;
	}

	/**
	 * Liefert das CREATE TABLE
	 *
	 * @param withForeignKeys
	 *            true: die Fremdschluessel werden als CONSTRAINT angehaengt
	 * @return String
	 */
	public String getCreateSQL(boolean withForeignKeys) {
		StringBuilder sql = new StringBuilder("CREATE TABLE " + this.tableName + " (");
		String primaryKey = "";
		String sep = "";
		for (CacheTableColumn column : this.columns.values()) {
			sql.append(sep + column.getCreateSQL());
			sep = ", ";
			if (column.isPrimaryKey()) {
				primaryKey += (primaryKey.isEmpty() ? "" : ", ") + column.getName();
			}
		}
		if (!primaryKey.isEmpty()) {
			sql.append(", PRIMARY KEY (" + primaryKey + ")");
		}
		if (withForeignKeys) {
			for (CacheForeignKey foreignKey : this.foreignKeys.values()) {
				sql.append(", " + foreignKey.getConstraintSQL());
			}
		}
		return sql.append(")").toString();
	}

	public String getTableName() {
		return this.tableName;
	}

	public Map<String, CacheTableIndex> getIndices() {
		return this.indices;
	}

	public Map<String, CacheForeignKey> getForeignKeys() {
		return this.foreignKeys;
	}
}
