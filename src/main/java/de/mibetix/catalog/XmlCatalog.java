/*
 * Converts between Catalog objects and XML. parse loads the whole stream as a DOM and walks
 * catalog, table, column and foreignkey elements into catalogs keyed by name, with tables,
 * columns, foreign keys and key columns held in LinkedHashMaps so document order survives. write
 * streams one catalog back out with StAX, emitting an attribute only when its value is non-null,
 * so parse reads it back as null. Both sides must use the same attribute names for a round trip.
 */
package de.mibetix.catalog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.JDBCType;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads and writes catalogs as XML: catalogs / catalog / table / (column | foreignkey / column).
 */
public class XmlCatalog {

	public LinkedHashMap<String, Catalog> parse(InputStream in) throws IOException {
		Element root;
		try {
			// Parser and SAX errors are wrapped in IOException so callers handle a single
			// exception type.
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException(e);
		}
		LinkedHashMap<String, Catalog> catalogs = new LinkedHashMap<String, Catalog>();
		for (Element c : this.children(root, "catalog")) {
			// Null when the attribute is absent; a non-numeric value throws NumberFormatException
			// from integer().
			Integer dialect = this.integer(c, "dialect");
			Catalog catalog = new Catalog(c.getAttribute("name"), dialect);
			// A later catalog with the same name replaces the earlier value but keeps the first
			// one's position in iteration order.
			catalogs.put(catalog.getName(), catalog);
			for (Element t : this.children(c, "table")) {
				Table table = new Table(t.getAttribute("name"));
				catalog.getTables().put(table.getName(), table);
				for (Element col : this.children(t, "column")) {
					// The type attribute must be an exact JDBCType constant name such as VARCHAR,
					// else valueOf throws IllegalArgumentException; its vendor type number is the
					// java.sql.Types value.
					SqlType sqlType = new SqlType(JDBCType.valueOf(col.getAttribute("type")).getVendorTypeNumber(),
							this.integer(col, "length"), this.integer(col, "precision"));
					// Only the exact text "false" makes a column NOT NULL; a missing attribute
					// reads as an empty string and so means nullable.
					boolean nullable = !"false".equals(col.getAttribute("nullable"));
					String hints = this.text(col, "hints");
					// primarykey="true" yields a PrimaryKeyColumn, which write() and
					// RestoreDatabase detect with instanceof.
					TableColumn column = "true".equals(col.getAttribute("primarykey"))
							? new PrimaryKeyColumn(col.getAttribute("name"), sqlType, nullable, hints)
							: new TableColumn(col.getAttribute("name"), sqlType, nullable, hints);
					table.getTableColumns().put(column.getName(), column);
				}
				// Only the referenced table's name is stored here; setRefTable is not called
				// during parsing.
				for (Element f : this.children(t, "foreignkey")) {
					ForeignKey fk = new ForeignKey(f.getAttribute("name"), f.getAttribute("ref"), this.text(f, "replication"));
					table.getForeignKeys().put(fk.getName(), fk);
					for (Element fc : this.children(f, "column")) {
						ForeignKeyColumn fkc = new ForeignKeyColumn(fc.getAttribute("name"), fc.getAttribute("ref"));
						fk.getForeignKeyColumns().put(fkc.getName(), fkc);
					}
				}
			}
		}
		return catalogs;
	}

	/** writes the catalog as the only one in the file; leaves the stream open */
	public void write(Catalog catalog, OutputStream out) throws IOException {
		try {
			XMLStreamWriter w = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
			w.writeStartDocument("UTF-8", "1.0");
			// Newline text puts each table, column and foreign key on its own line; parse ignores
			// it because children() keeps only element nodes.
			w.writeCharacters("\n");
			w.writeStartElement("catalogs");
			w.writeStartElement("catalog");
			w.writeAttribute("name", catalog.getName());
			// attribute() omits null values, so an absent dialect, length, precision, hints or
			// replication writes nothing and parses back as null.
			this.attribute(w, "dialect", catalog.getDialect());
			for (Table table : catalog.getTables().values()) {
				w.writeCharacters("\n");
				w.writeStartElement("table");
				w.writeAttribute("name", table.getName());
				for (TableColumn column : table.getTableColumns().values()) {
					w.writeCharacters("\n");
					w.writeEmptyElement("column");
					w.writeAttribute("name", column.getName());
					// Written by JDBCType name, the form parse's JDBCType.valueOf expects.
					w.writeAttribute("type", JDBCType.valueOf(column.getSqlType().getType()).getName());
					this.attribute(w, "length", column.getSqlType().getLength());
					this.attribute(w, "precision", column.getSqlType().getPrecision());
					// Written only when false, matching parse's default of nullable.
					if (!column.isNullable()) {
						w.writeAttribute("nullable", "false");
					}
					if (column instanceof PrimaryKeyColumn) {
						w.writeAttribute("primarykey", "true");
					}
					this.attribute(w, "hints", column.getRenderingHints());
				}
				for (ForeignKey fk : table.getForeignKeys().values()) {
					w.writeCharacters("\n");
					w.writeStartElement("foreignkey");
					w.writeAttribute("name", fk.getName());
					w.writeAttribute("ref", fk.getRefName());
					this.attribute(w, "replication", fk.getReplication());
					for (ForeignKeyColumn fkc : fk.getForeignKeyColumns().values()) {
						w.writeEmptyElement("column");
						w.writeAttribute("name", fkc.getName());
						w.writeAttribute("ref", fkc.getReferencedName());
					}
					w.writeEndElement();
				}
				w.writeEndElement();
			}
			// writeEndDocument closes every still-open element, here catalog and catalogs; the
			// stream is flushed but left open for the caller.
			w.writeEndDocument();
			w.writeCharacters("\n");
			w.flush();
		} catch (XMLStreamException e) {
			throw new IOException(e);
		}
	}

	private void attribute(XMLStreamWriter w, String name, Object value) throws XMLStreamException {
		if (value != null) {
			w.writeAttribute(name, value.toString());
		}
	}

	/**
	 * Only direct children match, so a column inside a foreignkey is never taken as a table
	 * column.
	 */
	private List<Element> children(Element parent, String name) {
		List<Element> list = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element && ((Element) nodes.item(i)).getTagName().equals(name)) {
				list.add((Element) nodes.item(i));
			}
		}
		return list;
	}

	/**
	 * Returns null for a missing attribute instead of DOM's empty string, keeping absent distinct
	 * from empty.
	 */
	private String text(Element e, String attribute) {
		return e.hasAttribute(attribute) ? e.getAttribute(attribute) : null;
	}

	private Integer integer(Element e, String attribute) {
		return e.hasAttribute(attribute) ? Integer.valueOf(e.getAttribute(attribute)) : null;
	}
}
