/*
 * Pairs one column of the key's table, whose name is also its key in the foreign key's column map,
 * with the column it references.
 */
package de.mibetix.catalog;

import java.io.Serializable;

public class ForeignKeyColumn implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String referencedName;

	public ForeignKeyColumn(String name, String referencedName) {
		this.name = name;
		this.referencedName = referencedName;
	}

	public String getName() {
		return this.name;
	}

	public String getReferencedName() {
		return this.referencedName;
	}
}
