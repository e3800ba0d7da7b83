/*
 * Describes one table column by name, SqlType, nullability and a free hints string, and renders
 * its column definition for a dialect.
 */
package de.mibetix.catalog;

import java.io.Serializable;

public class TableColumn implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private SqlType sqlType;
	private boolean nullable;
	private String renderingHints;

	public TableColumn(String name, SqlType sqlType, boolean nullable, String renderingHints) {
		this.name = name;
		this.sqlType = sqlType;
		this.nullable = nullable;
		this.renderingHints = renderingHints;
	}

	/** name, type and NOT NULL in the dialect, as CREATE TABLE and ALTER TABLE write them */
	public String getColumnSQL(int dialect) {
		// Nullable columns add nothing; e.g. a column ID of type INTEGER, not nullable, gives "ID
		// INT NOT NULL" in dialect 1.
		return this.name + " " + this.sqlType.toSql(dialect) + (this.nullable ? "" : " NOT NULL");
	}

	public String getName() {
		return this.name;
	}

	public SqlType getSqlType() {
		return this.sqlType;
	}

	public boolean isNullable() {
		return this.nullable;
	}

	public String getRenderingHints() {
		return this.renderingHints;
	}
}
