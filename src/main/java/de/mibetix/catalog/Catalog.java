/*
 * Holds a database structure as named tables with their columns and foreign keys, and compares two
 * such structures. compare(Catalog, Vector) walks both table maps and appends, in this catalog's
 * dialect, the statements that would turn this structure into the other's; compare(Catalog,
 * boolean) runs it and prints the result. getHash digests a name-sorted text of the same
 * structure, so equal tables give equal hashes whatever the catalog's name, dialect or table
 * order. Foreign keys are matched by what they reference, never by their constraint name.
 */
package de.mibetix.catalog;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

public class Catalog implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	/** 1 = SQL Server, 2 = Derby, null where not known */
	private Integer dialect;
	/**
	 * Keyed by table name and kept in insertion order, which sets the order of the statements
	 * compare emits for each table.
	 */
	private LinkedHashMap<String, Table> tables = new LinkedHashMap<String, Table>();

	public Catalog(String name, Integer dialect) {
		this.name = name;
		this.dialect = dialect;
	}

	/** links each foreign key to the table it names */
	public void solveReferences() {
		// A foreign key whose referenced name is not a table of this catalog gets a null reference
		// table.
		for (Table table : this.tables.values()) {
			for (ForeignKey fk : table.getForeignKeys().values()) {
				fk.setRefTable(this.tables.get(fk.getRefName()));
			}
		}
	}

	/**
	 * Adds the statements, in this catalog's dialect, that turn this structure into the other's.
	 *
	 * @return true when there is a difference
	 */
	public boolean compare(Catalog other, Vector<String> ddls) {
		// Without a dialect, 0 is used, which takes every branch not meant for Derby below, i.e.
		// the SQL Server forms.
		int dialect = this.dialect != null ? this.dialect : 0;
		int size = ddls.size();
		// Foreign keys are dropped first, because a constraint still in place could block dropping
		// the columns or tables it uses; a table missing from the other catalog yields an empty
		// list, so all its keys are dropped.
		for (Table table : this.tables.values()) {
			List<String> otherKeys = describe(other.getTables().get(table.getName()));
			for (ForeignKey fk : table.getForeignKeys().values()) {
				if (!otherKeys.contains(describe(fk))) {
					ddls.add("ALTER TABLE " + table.getName() + " DROP CONSTRAINT " + fk.getName());
				}
			}
		}
		// New tables are created before any column work and before foreign keys are added, so the
		// keys added at the end find their referenced tables.
		for (Table table : other.getTables().values()) {
			if (!this.tables.containsKey(table.getName())) {
				ddls.add(table.getCreateSQL(dialect));
			}
		}
		for (Table table : this.tables.values()) {
			Table otherTable = other.getTables().get(table.getName());
			if (otherTable == null) {
				ddls.add("DROP TABLE " + table.getName());
				continue;
			}
			String alter = "ALTER TABLE " + table.getName();
			List<String> ownKey = table.getPrimaryKey();
			List<String> otherKey = otherTable.getPrimaryKey();
			// Compared as sets, so a key listed in another column order counts as unchanged: (id,
			// n) against (n, id) emits nothing.
			boolean keyChanged = !new HashSet<String>(ownKey).equals(new HashSet<String>(otherKey));
			// The old key is dropped before the columns change, so its columns can be altered or
			// dropped; a table without a key has nothing to drop.
			if (keyChanged && !ownKey.isEmpty()) {
				// On SQL Server the key constraint's name is looked up at run time in
				// sys.key_constraints and dropped through dynamic SQL; Derby drops the key without
				// naming it.
				ddls.add(dialect == 2 ? alter + " DROP PRIMARY KEY"
						: "DECLARE @pk sysname = (SELECT name FROM sys.key_constraints WHERE type = 'PK' AND parent_object_id = OBJECT_ID('"
								+ table.getName() + "')); EXEC('" + alter + " DROP CONSTRAINT ' + QUOTENAME(@pk))");
			}
			for (TableColumn column : otherTable.getTableColumns().values()) {
				TableColumn own = table.getTableColumn(column.getName());
				if (own == null) {
					ddls.add(alter + (dialect == 2 ? " ADD COLUMN " : " ADD ") + column.getColumnSQL(dialect));
				} else if (dialect == 2) {
					String type = column.getSqlType().toSql(dialect);
					if (!own.getSqlType().toSql(dialect).equals(type)) {
						ddls.add(alter + " ALTER COLUMN " + column.getName() + " SET DATA TYPE " + type);
					}
					if (own.isNullable() != column.isNullable()) {
						ddls.add(alter + " ALTER COLUMN " + column.getName() + (column.isNullable() ? " NULL" : " NOT NULL"));
					}
				} else if (!own.getColumnSQL(dialect).equals(column.getColumnSQL(dialect))) {
					ddls.add(alter + " ALTER COLUMN " + column.getColumnSQL(dialect) + (column.isNullable() ? " NULL" : ""));
				}
			}
			for (TableColumn column : table.getTableColumns().values()) {
				if (otherTable.getTableColumn(column.getName()) == null) {
					ddls.add(alter + " DROP COLUMN " + column.getName());
				}
			}
			// The new key is added only after its columns have been added or changed above.
			if (keyChanged && !otherKey.isEmpty()) {
				ddls.add(alter + " ADD PRIMARY KEY (" + String.join(", ", otherKey) + ")");
			}
		}
		// Foreign keys are added last, once every table and column they name exists.
		for (Table table : other.getTables().values()) {
			List<String> ownKeys = describe(this.tables.get(table.getName()));
			for (ForeignKey fk : table.getForeignKeys().values()) {
				if (!ownKeys.contains(describe(fk))) {
					ddls.add(fk.getCreateSQL(table));
				}
			}
		}
		// Counts only the statements added by this call, so ddls may already hold entries when it
		// is passed in.
		return ddls.size() > size;
	}

	/** a foreign key as the compare and the hash see it: referenced table and column pairs, not its name */
	private static String describe(ForeignKey fk) {
		// For a key on table p whose column pid references id, this gives foreignkey p pid=id;
		// because the constraint name is left out, a rename alone is no difference.
		String f = "foreignkey " + fk.getRefName();
		for (ForeignKeyColumn fkc : fk.getForeignKeyColumns().values()) {
			f += " " + fkc.getName() + "=" + fkc.getReferencedName();
		}
		return f;
	}

	/** the described foreign keys of a table, none where there is no table */
	private static List<String> describe(Table table) {
		List<String> fks = new ArrayList<String>();
		if (table != null) {
			for (ForeignKey fk : table.getForeignKeys().values()) {
				fks.add(describe(fk));
			}
		}
		return fks;
	}

	/**
	 * Reports each difference to the other catalog on System.err, unless quiet.
	 *
	 * @return true when both structures are equal
	 */
	public boolean compare(Catalog other, boolean quiet) {
		Vector<String> ddls = new Vector<String>();
		boolean different = this.compare(other, ddls);
		if (!quiet) {
			for (String ddl : ddls) {
				System.err.println(ddl);
			}
		}
		return !different;
	}

	/** SHA-256 (hex) of the structure alone: tables, columns and foreign keys, not the catalog's name or dialect */
	public String getHash() {
		StringBuilder s = new StringBuilder();
		// The TreeMap sorts tables by name, so their insertion order does not change the hash;
		// columns stay in their own map order, and foreign keys are sorted below.
		for (Table table : new TreeMap<String, Table>(this.tables).values()) {
			s.append("table " + table.getName() + "\n");
			for (TableColumn c : table.getTableColumns().values()) {
				SqlType t = c.getSqlType();
				s.append("column " + c.getName() + " " + t.getType() + " " + t.getLength() + " " + t.getPrecision() + " "
						+ c.isNullable() + " " + (c instanceof PrimaryKeyColumn) + "\n");
			}
			List<String> fks = describe(table);
			Collections.sort(fks);
			for (String fk : fks) {
				s.append(fk + "\n");
			}
		}
		try {
			// Each of the 32 digest bytes becomes two hex digits, so the result has 64 characters.
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(s.toString().getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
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
