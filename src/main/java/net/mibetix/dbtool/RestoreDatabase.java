/*
 * Restores a backup jar in a fixed order: CREATE TABLE for every catalog table, rows from each
 * data/TABLE.xml entry present, statements from an optional script, then every foreign key,
 * followed by one commit. Adding foreign keys last lets rows load in any table order. Each
 * statement runs through execute, which prints it and on SQLException either rolls back and
 * rethrows or prints the error and goes on, depending on stopOnError. Key replacements swap old
 * key values for new ones in primary and foreign key columns as rows are inserted.
 */
package net.mibetix.dbtool;

import de.mibetix.catalog.Catalog;
import de.mibetix.catalog.ForeignKey;
import de.mibetix.catalog.PrimaryKeyColumn;
import de.mibetix.catalog.Table;
import de.mibetix.catalog.TableColumn;

import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

/**
 * Restores a backup jar into a database: tables with primary keys, rows, script, then the foreign keys.
 */
public class RestoreDatabase {

	/** 1 = SQL Server, 2 = Derby */
	private Integer catalogDatabaseId;
	/**
	 * Used only in the printed message; null or empty leaves out the "into" part.
	 */
	private String dataBaseName = "";
	/**
	 * Maps old key text to new key text; consulted in restoreRows for values of primary key and
	 * foreign key columns only.
	 */
	private Map<String, String> keyReplacements = new HashMap<String, String>();
	private PrintWriter pw;
	private Connection connection;
	private boolean stopOnError;

	public void restoreDatabase(PrintWriter pw, Connection c, Catalog catalog, String jarFile, String scriptFile, Boolean stopOnError)
			throws Exception {
		this.pw = pw;
		this.connection = c;
		// Unboxing means a null stopOnError throws NullPointerException here.
		this.stopOnError = stopOnError;
		if (!jarFile.endsWith(".jar")) {
			jarFile += ".jar";
		}
		pw.println("restore " + jarFile + (this.dataBaseName == null || this.dataBaseName.isEmpty() ? "" : " into " + this.dataBaseName));
		for (Table table : catalog.getTables().values()) {
			// All tables are created before any row is read from the jar.
			this.execute(table.getCreateSQL(this.catalogDatabaseId));
		}
		try (JarFile jar = new JarFile(jarFile)) {
			for (Table table : catalog.getTables().values()) {
				JarEntry entry = jar.getJarEntry("data/" + table.getName() + ".xml");
				// A table without a data entry, as in a schema-only backup, is skipped and gets no
				// row count line.
				if (entry != null) {
					try (InputStream in = jar.getInputStream(entry)) {
						pw.println(table.getName() + ": " + this.restoreRows(table, in) + " rows");
					}
				}
			}
		}
		if (scriptFile != null) {
			// The script is read as UTF-8 and split at each ';'; blank pieces, such as the text
			// after a final ';', are skipped.
			for (String sql : new String(Files.readAllBytes(Paths.get(scriptFile)), "UTF-8").split(";")) {
				if (!sql.trim().isEmpty()) {
					this.execute(sql.trim());
				}
			}
		}
		// Foreign keys come after rows and script, so inserts are not checked against them and the
		// script can adjust data first.
		for (Table table : catalog.getTables().values()) {
			for (ForeignKey fk : table.getForeignKeys().values()) {
				this.execute(fk.getCreateSQL(table));
			}
		}
		c.commit();
	}

	/**
	 * Every statement is echoed before it runs; a failure goes to failed(), so with stopOnError
	 * false the restore moves on to the next statement.
	 */
	private void execute(String sql) throws SQLException {
		this.pw.println(sql);
		try (Statement st = this.connection.createStatement()) {
			st.executeUpdate(sql);
		} catch (SQLException e) {
			this.failed(e);
		}
	}

	/** stop on error: rolls back and ends the restore with the error; else prints it and goes on */
	private void failed(SQLException e) throws SQLException {
		this.pw.println("error: " + e.getMessage());
		if (this.stopOnError) {
			// Flushed first so the printed statements and error are visible even though the
			// rethrow ends the restore.
			this.pw.flush();
			this.connection.rollback();
			throw e;
		}
	}

	private int restoreRows(Table table, InputStream in) throws Exception {
		// Key columns are the primary key columns plus every foreign key column; only their values
		// are looked up in keyReplacements.
		Set<String> keyColumns = new HashSet<String>();
		for (TableColumn column : table.getTableColumns().values()) {
			if (column instanceof PrimaryKeyColumn) {
				keyColumns.add(column.getName());
			}
		}
		for (ForeignKey fk : table.getForeignKeys().values()) {
			keyColumns.addAll(fk.getForeignKeyColumns().keySet());
		}
		String columns = String.join(", ", table.getTableColumns().keySet());
		// One '?' per column, e.g. three columns give "?, ?, ?", in the same order as the column
		// list.
		String values = String.join(", ", Collections.nCopies(table.getTableColumns().size(), "?"));
		int rows = 0;
		try (PreparedStatement ps = this.connection.prepareStatement("INSERT INTO " + table.getName() + " (" + columns + ") VALUES (" + values + ")")) {
			XMLStreamReader r = XMLInputFactory.newInstance().createXMLStreamReader(in);
			// Holds one row's values by column name until the closing row element; a column
			// missing from the XML reads as null and is inserted as NULL.
			Map<String, String> row = new HashMap<String, String>();
			while (r.hasNext()) {
				int event = r.next();
				if (event == XMLStreamConstants.START_ELEMENT && r.getLocalName().equals("column")) {
					boolean isNull = "true".equals(r.getAttributeValue(null, "null"));
					// getElementText reads up to the column's end tag; a null-marked column stores
					// null without reading its text.
					row.put(r.getAttributeValue(null, "name"), isNull ? null : r.getElementText());
				} else if (event == XMLStreamConstants.END_ELEMENT && r.getLocalName().equals("row")) {
					// Parameters are bound in catalog column order, matching the INSERT column
					// list.
					int i = 1;
					for (TableColumn column : table.getTableColumns().values()) {
						String value = row.get(column.getName());
						// e.g. with replacement "17"→"42", a key column holding "17" is inserted
						// as "42", while a non-key column holding "17" stays unchanged.
						if (value != null && keyColumns.contains(column.getName()) && this.keyReplacements.containsKey(value)) {
							value = this.keyReplacements.get(value);
						}
						if (value == null) {
							ps.setNull(i++, column.getSqlType().getType());
						} else if (BackupByXMLStructure.isBinary(column)) {
							// Binary columns were written as Base64 by BackupByXMLStructure and
							// are decoded back to bytes here.
							ps.setBytes(i++, Base64.getDecoder().decode(value));
						} else {
							ps.setString(i++, value);
						}
					}
					try {
						ps.executeUpdate();
						rows++;
					} catch (SQLException e) {
						// A failed insert is not counted; without stopOnError the next row is
						// tried.
						this.failed(e);
					}
					// Cleared after each row so no value carries into the next one.
					row.clear();
				}
			}
		}
		return rows;
	}

	public void setCatalogDatabaseId(Integer catalogDatabaseId) {
		this.catalogDatabaseId = catalogDatabaseId;
	}

	public void setDataBaseName(String dataBaseName) {
		this.dataBaseName = dataBaseName;
	}

	public void addKeyReplacement(String oldKey, String newKey) {
		this.keyReplacements.put(oldKey, newKey);
	}
}
