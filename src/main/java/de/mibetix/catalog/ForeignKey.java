package de.mibetix.catalog;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class ForeignKey implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	/** name of the referenced table, its key in Catalog.getTables() */
	private String refName;
	private String replication;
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

	public String getReplication() {
		return this.replication;
	}

	public LinkedHashMap<String, ForeignKeyColumn> getForeignKeyColumns() {
		return this.foreignKeyColumns;
	}
}
