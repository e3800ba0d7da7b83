/*
 * Backs a database up into a jar. execute loads the Catalog through JdbcCatalog from the
 * connection, dialect and name set beforehand, writes it as catalog.xml, then, unless schemaOnly,
 * writes one data/TABLE.xml entry per table through writeRows, reporting row and table counts on
 * the PrintWriter. The setters must all run before execute, which reads these fields directly.
 * isBinary is shared with RestoreDatabase so both sides agree on which columns travel as Base64.
 */
package net.mibetix.dbtool;

import de.mibetix.catalog.Catalog;
import de.mibetix.catalog.JdbcCatalog;
import de.mibetix.catalog.Table;
import de.mibetix.catalog.TableColumn;
import de.mibetix.catalog.XmlCatalog;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Base64;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes a backup jar: catalog.xml (the structure) and, unless schema-only, data/TABLE.xml with each table's rows.
 */
public class BackupByXMLStructure {

	private int databaseDialect;
	private String databaseName;
	private String jarFileWithLocation;
	private PrintWriter printWriter;
	private Connection connection;
	private boolean schemaOnly = false;

	public void execute() throws Exception {
		Catalog catalog = new JdbcCatalog().load(this.connection, this.databaseDialect, this.databaseName);
		// e.g. "backup" becomes "backup.jar"; "backup.jar" is kept as is.
		String file = this.jarFileWithLocation.endsWith(".jar") ? this.jarFileWithLocation : this.jarFileWithLocation + ".jar";
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(file))) {
			jar.putNextEntry(new JarEntry("catalog.xml"));
			new XmlCatalog().write(catalog, jar);
			// Each entry is closed before the next opens; XmlCatalog.write leaves the jar stream
			// open so later entries can follow.
			jar.closeEntry();
			if (!this.schemaOnly) {
				for (Table table : catalog.getTables().values()) {
					jar.putNextEntry(new JarEntry("data/" + table.getName() + ".xml"));
					this.printWriter.println(table.getName() + ": " + this.writeRows(table, jar) + " rows");
					jar.closeEntry();
				}
			}
		}
		this.printWriter.println(file + ": " + catalog.getTables().size() + " tables");
	}

	private int writeRows(Table table, JarOutputStream jar) throws Exception {
		// Columns are selected by name in catalog order, so result set index i matches the i-th
		// TableColumn in the loop below.
		String columns = String.join(", ", table.getTableColumns().keySet());
		int rows = 0;
		try (PreparedStatement ps = this.connection.prepareStatement("SELECT " + columns + " FROM " + table.getName());
				ResultSet rs = ps.executeQuery()) {
			XMLStreamWriter w = XMLOutputFactory.newInstance().createXMLStreamWriter(jar, "UTF-8");
			w.writeStartDocument("UTF-8", "1.0");
			w.writeStartElement("table");
			w.writeAttribute("name", table.getName());
			while (rs.next()) {
				w.writeCharacters("\n");
				w.writeStartElement("row");
				int i = 1;
				for (TableColumn column : table.getTableColumns().values()) {
					// The post-increment reads index i before advancing, so the first column uses
					// JDBC index 1.
					String value = isBinary(column) ? encode(rs.getBytes(i++)) : rs.getString(i++);
					w.writeStartElement("column");
					w.writeAttribute("name", column.getName());
					// SQL NULL is marked with null="true" and no text, keeping it apart from an
					// empty string; RestoreDatabase reads this attribute.
					if (value == null) {
						w.writeAttribute("null", "true");
					} else {
						w.writeCharacters(value);
					}
					w.writeEndElement();
				}
				w.writeEndElement();
				rows++;
			}
			w.writeEndDocument();
			// Only flushed, so the bytes reach the jar entry before execute closes it.
			w.flush();
		}
		return rows;
	}

	/** binary values are stored as Base64 text */
	static boolean isBinary(TableColumn column) {
		// BINARY, VARBINARY, LONGVARBINARY and BLOB count as binary; every other type, including
		// CLOB, is read and restored as a string.
		switch (column.getSqlType().getType()) {
		case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB:
			return true;
		default:
			return false;
		}
	}

	private static String encode(byte[] value) {
		return value == null ? null : Base64.getEncoder().encodeToString(value);
	}

	public void setDatabaseDialect(int databaseDialect) {
		this.databaseDialect = databaseDialect;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public void setJarFileWithLocation(String jarFileWithLocation) {
		this.jarFileWithLocation = jarFileWithLocation;
	}

	public void setPrintWriter(PrintWriter printWriter) {
		this.printWriter = printWriter;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	public void setSchemaOnly(boolean schemaOnly) {
		this.schemaOnly = schemaOnly;
	}
}
