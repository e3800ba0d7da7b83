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
