package de.mibetix.catalog;

import java.io.IOException;
import java.io.InputStream;
import java.sql.JDBCType;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads catalogs from XML: catalogs / catalog / table / (column | foreignkey / column).
 */
public class XmlCatalog {

	public LinkedHashMap<String, Catalog> parse(InputStream in) throws IOException {
		Element root;
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException(e);
		}
		LinkedHashMap<String, Catalog> catalogs = new LinkedHashMap<String, Catalog>();
		for (Element c : this.children(root, "catalog")) {
			Integer dialect = this.integer(c, "dialect");
			Catalog catalog = new Catalog(c.getAttribute("name"), dialect);
			catalogs.put(catalog.getName(), catalog);
			for (Element t : this.children(c, "table")) {
				Table table = new Table(t.getAttribute("name"));
				catalog.getTables().put(table.getName(), table);
				for (Element col : this.children(t, "column")) {
					SqlType sqlType = new SqlType(JDBCType.valueOf(col.getAttribute("type")).getVendorTypeNumber(),
							this.integer(col, "length"), this.integer(col, "precision"));
					boolean nullable = !"false".equals(col.getAttribute("nullable"));
					String hints = this.text(col, "hints");
					TableColumn column = "true".equals(col.getAttribute("primarykey"))
							? new PrimaryKeyColumn(col.getAttribute("name"), sqlType, nullable, hints)
							: new TableColumn(col.getAttribute("name"), sqlType, nullable, hints);
					table.getTableColumns().put(column.getName(), column);
				}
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

	private String text(Element e, String attribute) {
		return e.hasAttribute(attribute) ? e.getAttribute(attribute) : null;
	}

	private Integer integer(Element e, String attribute) {
		return e.hasAttribute(attribute) ? Integer.valueOf(e.getAttribute(attribute)) : null;
	}
}
