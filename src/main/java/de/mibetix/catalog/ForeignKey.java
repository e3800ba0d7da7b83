/*
 * Models one foreign key: its name, the referenced table by name and, once set, as a Table object,
 * a replication text, and an insertion-ordered map of column pairs, from which getCreateSQL builds
 * an ALTER TABLE statement.
 */
package de.mibetix.catalog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ForeignKey implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	/** name of the referenced table, its key in Catalog.getTables() */
	private String refName;
	private String replication;
	private Table refTable;
	/**
	 * Keyed by the column name in the owning table; insertion order fixes the column order on both
	 * sides of the generated FOREIGN KEY clause.
	 */
	private LinkedHashMap<String, ForeignKeyColumn> foreignKeyColumns = new LinkedHashMap<String, ForeignKeyColumn>();

	public ForeignKey(String name, String refName, String replication) {
		this.name = name;
		this.refName = refName;
		this.replication = replication;
	}

	public String getName() {
		return this.name;
	}

	public String getRefName() {
		return this.refName;
	}

	/** ALTER TABLE that adds this key to its table */
	public String getCreateSQL(Table table) {
		// Referenced names are gathered in the same order as keySet, so the i-th local column
		// pairs with the i-th referenced one, e.g. {A→X, B→Y} gives "FOREIGN KEY (A, B) REFERENCES
		// T (X, Y)".
		List<String> refColumns = new ArrayList<String>();
		for (ForeignKeyColumn column : this.foreignKeyColumns.values()) {
			refColumns.add(column.getReferencedName());
		}
		return "ALTER TABLE " + table.getName() + " ADD CONSTRAINT " + this.name + " FOREIGN KEY (" + String.join(", ", this.foreignKeyColumns.keySet())
				+ ") REFERENCES " + this.refName + " (" + String.join(", ", refColumns) + ")";
	}

	public Table getRefTable() {
		return this.refTable;
	}

	public void setRefTable(Table refTable) {
		this.refTable = refTable;
	}

	public String getReplication() {
		return this.replication;
	}

	public LinkedHashMap<String, ForeignKeyColumn> getForeignKeyColumns() {
		return this.foreignKeyColumns;
	}
}
