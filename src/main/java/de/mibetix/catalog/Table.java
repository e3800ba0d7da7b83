/*
 * Holds one table's columns and foreign keys by name, in insertion order, and renders its CREATE
 * TABLE. The primary key is not stored separately but is derived from the columns of type
 * PrimaryKeyColumn.
 */
package de.mibetix.catalog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Table implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private LinkedHashMap<String, TableColumn> tableColumns = new LinkedHashMap<String, TableColumn>();
	private LinkedHashMap<String, ForeignKey> foreignKeys = new LinkedHashMap<String, ForeignKey>();

	public Table(String name) {
		this.name = name;
	}

	/** CREATE TABLE with its primary key, in the dialect */
	public String getCreateSQL(int dialect) {
		// Foreign keys are not part of this statement; Catalog.compare adds them in separate
		// statements once all tables exist.
		List<String> parts = new ArrayList<String>();
		for (TableColumn column : this.tableColumns.values()) {
			parts.add(column.getColumnSQL(dialect));
		}
		List<String> primaryKey = this.getPrimaryKey();
		// A table without key columns gets no PRIMARY KEY clause; the test expects CREATE TABLE n
		// (id INTEGER).
		if (!primaryKey.isEmpty()) {
			parts.add("PRIMARY KEY (" + String.join(", ", primaryKey) + ")");
		}
		return "CREATE TABLE " + this.name + " (" + String.join(", ", parts) + ")";
	}

	/** the names of the primary key columns, in column order */
	List<String> getPrimaryKey() {
		// Empty for a table without a key, which Catalog.compare takes as nothing to drop or add.
		List<String> names = new ArrayList<String>();
		for (TableColumn column : this.tableColumns.values()) {
			if (column instanceof PrimaryKeyColumn) {
				names.add(column.getName());
			}
		}
		return names;
	}

	public String getName() {
		return this.name;
	}

	public LinkedHashMap<String, TableColumn> getTableColumns() {
		return this.tableColumns;
	}

	public TableColumn getTableColumn(String name) {
		return this.tableColumns.get(name);
	}

	public LinkedHashMap<String, ForeignKey> getForeignKeys() {
		return this.foreignKeys;
	}
}
