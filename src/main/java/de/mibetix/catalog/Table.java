package de.mibetix.catalog;

import java.io.Serializable;
import java.util.LinkedHashMap;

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
		String sql = "CREATE TABLE " + this.name + " (";
		String primaryKey = "";
		for (TableColumn column : this.tableColumns.values()) {
			sql += column.getColumnSQL(dialect) + ", ";
			if (column instanceof PrimaryKeyColumn) {
				primaryKey += (primaryKey.isEmpty() ? "" : ", ") + column.getName();
			}
		}
		if (primaryKey.isEmpty()) {
			return sql.substring(0, sql.length() - 2) + ")";
		}
		return sql + "PRIMARY KEY (" + primaryKey + "))";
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
