package net.taldatec.transaction;

import java.io.Serializable;
import java.util.Vector;

/**
 * Aufg.: Beschreibt einen Fremdschluessel einer Tabelle des Caches
 *
 */
public class CacheForeignKey implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	/**
	 * Tabelle mit dem Fremdschluessel
	 */
	private CacheTable table;

	/**
	 * referenzierte Tabelle
	 */
	private CacheTable referencedTable;

	/**
	 * Art der Replikation
	 */
	private String replication;

	/**
	 * Spalten der Tabelle
	 */
	private Vector<String> columns = new Vector<String>();

	/**
	 * Spalten der referenzierten Tabelle
	 */
	private Vector<String> referencedColumns = new Vector<String>();

	public CacheForeignKey(String name, CacheTable table, CacheTable referencedTable) {
		this.name = name;
		this.table = table;
		this.referencedTable = referencedTable;
	}

	/**
	 * Fuegt ein Spaltenpaar an
	 *
	 * @param name
	 *            Spalte der Tabelle
	 * @param referencedName
	 *            Spalte der referenzierten Tabelle
	 */
	public void addForeignKeyColumn(String name, String referencedName) {
		this.columns.add(name);
		this.referencedColumns.add(referencedName);
	}

	/**
	 * Liefert das ALTER TABLE, das den Fremdschluessel anlegt
	 *
	 * @return String
	 */
	public String getCreateSQL() {
		return "ALTER TABLE " + this.table.getTableName() + " ADD " + this.getConstraintSQL();
	}

	/**
	 * Liefert die CONSTRAINT-Klausel
	 *
	 * @return String
	 */
	public String getConstraintSQL() {
		return "CONSTRAINT " + this.name + " FOREIGN KEY (" + String.join(", ", this.columns) + ") REFERENCES "
				+ this.referencedTable.getTableName() + " (" + String.join(", ", this.referencedColumns) + ")";
	}

	public void setReplication(String replication) {
		this.replication = replication;
	}
}
