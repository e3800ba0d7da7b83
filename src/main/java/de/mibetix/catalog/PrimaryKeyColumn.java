/*
 * Marks a column as part of its table's primary key; Table and Catalog detect the key by this
 * subtype alone.
 */
package de.mibetix.catalog;

public class PrimaryKeyColumn extends TableColumn {

	private static final long serialVersionUID = 1L;

	public PrimaryKeyColumn(String name, SqlType sqlType, boolean nullable, String renderingHints) {
		super(name, sqlType, nullable, renderingHints);
	}
}
