/*
 * Builds a Catalog from JDBC metadata. It lists the tables of the connection's schema, then reads
 * each table's primary key columns, its columns with type, length, scale and nullability, and its
 * imported foreign keys. The primary key is read before the columns so that key columns can be
 * created as PrimaryKeyColumn.
 */
package de.mibetix.catalog;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads the catalog of the tables in a connection's current schema.
 */
public class JdbcCatalog {

	/**
	 * @param dialect
	 *            1 = SQL Server, 2 = Derby
	 * @param database
	 *            the JDBC catalog where not empty
	 */
	public Catalog load(Connection c, int dialect, String database) throws SQLException {
		DatabaseMetaData md = c.getMetaData();
		// An empty or null name becomes null, which tells the metadata calls not to narrow by
		// catalog; the catalog is then named after the schema.
		String jdbcCatalog = database == null || database.isEmpty() ? null : database;
		String schema = c.getSchema();
		Catalog catalog = new Catalog(jdbcCatalog != null ? jdbcCatalog : schema, dialect);
		// Only the TABLE type is requested, so views and system tables are left out.
		try (ResultSet rs = md.getTables(jdbcCatalog, schema, "%", new String[] { "TABLE" })) {
			while (rs.next()) {
				catalog.getTables().put(rs.getString("TABLE_NAME"), new Table(rs.getString("TABLE_NAME")));
			}
		}
		for (Table table : catalog.getTables().values()) {
			Set<String> primaryKey = new HashSet<String>();
			try (ResultSet rs = md.getPrimaryKeys(jdbcCatalog, schema, table.getName())) {
				while (rs.next()) {
					primaryKey.add(rs.getString("COLUMN_NAME"));
				}
			}
			try (ResultSet rs = md.getColumns(jdbcCatalog, schema, table.getName(), "%")) {
				while (rs.next()) {
					if (!table.getName().equals(rs.getString("TABLE_NAME"))) {
						continue; // the name is a pattern, where _ stands for any character
					}
					String name = rs.getString("COLUMN_NAME");
					int type = rs.getInt("DATA_TYPE");
					Integer length = null;
					Integer precision = null;
					// Only DECIMAL and NUMERIC carry a scale, taken from DECIMAL_DIGITS. They and
					// the character and binary types take COLUMN_SIZE as length, and every other
					// type keeps both values null.
					switch (type) {
					case Types.DECIMAL: case Types.NUMERIC:
						precision = rs.getInt("DECIMAL_DIGITS");
						// falls through: these have a length too
					case Types.CHAR: case Types.VARCHAR: case Types.NCHAR: case Types.NVARCHAR: case Types.BINARY: case Types.VARBINARY:
						length = rs.getInt("COLUMN_SIZE");
					}
					SqlType sqlType = new SqlType(type, length, precision);
					// An unknown nullability counts as not nullable.
					boolean nullable = rs.getInt("NULLABLE") == DatabaseMetaData.columnNullable;
					table.getTableColumns().put(name, primaryKey.contains(name) ? new PrimaryKeyColumn(name, sqlType, nullable, null)
							: new TableColumn(name, sqlType, nullable, null));
				}
			}
			try (ResultSet rs = md.getImportedKeys(jdbcCatalog, schema, table.getName())) {
				while (rs.next()) {
					// The metadata gives one row per column of each foreign key, so rows sharing
					// an FK_NAME are gathered into one key, whose columns are keyed by the local
					// column name.
					ForeignKey fk = table.getForeignKeys().get(rs.getString("FK_NAME"));
					if (fk == null) {
						fk = new ForeignKey(rs.getString("FK_NAME"), rs.getString("PKTABLE_NAME"), null);
						table.getForeignKeys().put(fk.getName(), fk);
					}
					ForeignKeyColumn fkc = new ForeignKeyColumn(rs.getString("FKCOLUMN_NAME"), rs.getString("PKCOLUMN_NAME"));
					fk.getForeignKeyColumns().put(fkc.getName(), fkc);
				}
			}
		}
		return catalog;
	}
}
