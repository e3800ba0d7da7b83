package de.mibetix.catalog;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class Catalog implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	/** 1 = SQL Server, 2 = Derby, null where not known */
	private Integer dialect;
	private LinkedHashMap<String, Table> tables = new LinkedHashMap<String, Table>();

	public Catalog(String name, Integer dialect) {
		this.name = name;
		this.dialect = dialect;
	}

	public String getName() {
		return this.name;
	}

	public Integer getDialect() {
		return this.dialect;
	}

	public LinkedHashMap<String, Table> getTables() {
		return this.tables;
	}
}
