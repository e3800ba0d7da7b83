/*
 * Checks what XmlCatalog.parse reads from catalog XML: catalogs in document order and their
 * dialects; column types, lengths, precision, nullability and hints; primary key columns; and
 * foreign keys with their column pairs and replication.
 */
package de.mibetix.catalog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Types;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.junit.jupiter.api.Test;

public class XmlCatalogTest {

	@Test
	public void readingRules() throws Exception {
		// Foreign key fk_t_u references table u, which is not in the catalog, and parsing still
		// accepts it; catalog a is an empty element.
		String xml = "<catalogs><catalog name='b' dialect='2'><table name='t'>"
				+ "<column name='id' type='INTEGER' nullable='false' primarykey='true'/>"
				+ "<column name='amount' type='DECIMAL' length='10' precision='2' nullable='false' hints='money'/>"
				+ "<column name='note' type='VARCHAR' length='20'/>"
				+ "<foreignkey name='fk_t_u' ref='u' replication='full'><column name='id' ref='uid'/><column name='note' ref='unote'/></foreignkey>"
				+ "</table></catalog><catalog name='a'/></catalogs>";
		LinkedHashMap<String, Catalog> catalogs = new XmlCatalog().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		// Catalogs keep document order, b before a, so taking the first catalog yields b.
		assertEquals(Arrays.asList("b", "a"), Arrays.asList(catalogs.keySet().toArray()));
		Catalog b = catalogs.get("b");
		assertEquals(2, b.getDialect());
		// A catalog without a dialect attribute has a null dialect.
		assertNull(catalogs.get("a").getDialect());

		Table t = b.getTables().get("t");
		assertTrue(t.getTableColumn("id") instanceof PrimaryKeyColumn);
		TableColumn amount = t.getTableColumn("amount");
		assertFalse(amount instanceof PrimaryKeyColumn);
		// Only primarykey='true' makes a PrimaryKeyColumn, and nullable='false' makes a column
		// non-null.
		assertFalse(amount.isNullable());
		assertEquals(Types.DECIMAL, amount.getSqlType().getType());
		assertEquals(10, amount.getSqlType().getLength());
		assertEquals(2, amount.getSqlType().getPrecision());
		assertEquals("money", amount.getRenderingHints());
		TableColumn note = t.getTableColumn("note");
		// Without a nullable attribute a column is nullable, and an absent precision or hints
		// attribute stays null.
		assertTrue(note.isNullable());
		assertNull(note.getSqlType().getPrecision());
		assertNull(note.getRenderingHints());

		ForeignKey fk = t.getForeignKeys().get("fk_t_u");
		assertEquals("u", fk.getRefName());
		assertEquals("full", fk.getReplication());
		// Foreign key columns keep their document order and are keyed by their own column name,
		// each holding the referenced column's name.
		assertEquals(Arrays.asList("id", "note"), Arrays.asList(fk.getForeignKeyColumns().keySet().toArray()));
		assertEquals("unote", fk.getForeignKeyColumns().get("note").getReferencedName());
	}
}
