/*
 * Checks Catalog.compare and getHash on catalogs parsed from XML. It covers the statements emitted
 * in each dialect and their order, and checks that foreign and primary keys are compared by their
 * columns rather than by name or column order.
 */
package de.mibetix.catalog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

public class CatalogTest {

	/**
	 * T has a non-null key column id, a non-null n, and a nullable old, because a column without a
	 * nullable attribute counts as nullable.
	 */
	static final String T = "<table name='t'><column name='id' type='INTEGER' nullable='false' primarykey='true'/>"
			+ "<column name='n' type='VARCHAR' length='10' nullable='false'/><column name='old' type='INTEGER'/></table>";
	static final String GONE = "<table name='gone'><column name='id' type='INTEGER'/></table>";

	/**
	 * Wraps one catalog element in a catalogs element and returns the first parsed catalog.
	 */
	static Catalog parse(String catalog) throws Exception {
		String xml = "<catalogs>" + catalog + "</catalogs>";
		return new XmlCatalog().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).values().iterator().next();
	}

	@Test
	public void sqlServerDdlAndStructureHash() throws Exception {
		// a uses SQL Server; b has no dialect, but only the dialect of the catalog compare is
		// called on decides the statements.
		Catalog a = parse("<catalog name='a' dialect='1'>" + T + GONE + "</catalog>");
		Catalog b = parse("<catalog name='b'><table name='t'><column name='id' type='INTEGER' nullable='false' primarykey='true'/>"
				+ "<column name='n' type='VARCHAR' length='10'/><column name='c' type='CLOB'/></table></catalog>");
		Vector<String> ddls = new Vector<String>();
		assertTrue(a.compare(b, ddls));
		// n differs only in nullability, c is missing in a and is expected as VARCHAR(MAX) for a
		// CLOB, and old and gone are missing in b; DROP TABLE gone comes after t's statements
		// because gone follows t in a's table order.
		assertEquals(List.of("ALTER TABLE t ALTER COLUMN n VARCHAR(10) NULL", "ALTER TABLE t ADD c VARCHAR(MAX)", "ALTER TABLE t DROP COLUMN old",
				"DROP TABLE gone"), ddls);
		// The boolean form reports equality, so a difference gives false.
		assertFalse(a.compare(b, true));

		// The same tables in another order, under another name and dialect, compare equal and give
		// the same hash.
		Catalog same = parse("<catalog name='other' dialect='2'>" + GONE + T + "</catalog>");
		assertTrue(a.compare(same, true));
		assertEquals(a.getHash(), same.getHash());
		assertNotEquals(a.getHash(), b.getHash());
	}

	@Test
	public void foreignKeysMatchedByColumnsNotName() throws Exception {
		String p = "<table name='p'><column name='id' type='INTEGER'/></table>";
		String fk = "<foreignkey name='%s' ref='p'><column name='%s' ref='id'/></foreignkey>";
		String t = "<table name='t'><column name='id' type='INTEGER'/><column name='pid' type='INTEGER'/>" + fk + "</table>";
		// a's t has pid with foreign key t_old; b's t lacks pid and holds t_new on id, and b adds
		// table n.
		Catalog a = parse("<catalog name='a' dialect='2'>" + p + t.formatted("t_old", "pid") + "</catalog>");
		Catalog b = parse("<catalog name='b'>" + p + "<table name='t'><column name='id' type='INTEGER'/>" + fk.formatted("t_new", "id") + "</table>"
				+ "<table name='n'><column name='id' type='INTEGER'/>" + fk.formatted("n_p", "id") + "</table></catalog>");
		Vector<String> ddls = new Vector<String>();
		assertTrue(a.compare(b, ddls));
		// The constraint on pid is dropped before pid itself, n is created before its key is
		// added, and both new keys come last in b's table order.
		assertEquals(List.of("ALTER TABLE t DROP CONSTRAINT t_old", "CREATE TABLE n (id INTEGER)", "ALTER TABLE t DROP COLUMN pid",
				"ALTER TABLE t ADD CONSTRAINT t_new FOREIGN KEY (id) REFERENCES p (id)", "ALTER TABLE n ADD CONSTRAINT n_p FOREIGN KEY (id) REFERENCES p (id)"), ddls);

		// Renaming the constraint alone is no difference.
		assertTrue(a.compare(parse("<catalog name='c'>" + p + t.formatted("renamed", "pid") + "</catalog>"), true));
		// Keeping the name but using another column is a difference.
		assertFalse(a.compare(parse("<catalog name='d'>" + p + t.formatted("t_old", "id") + "</catalog>"), true));
	}

	@Test
	public void primaryKeyOnOtherColumns() throws Exception {
		String t = "<table name='t'><column name='id' type='INTEGER' nullable='false'%s/><column name='n' type='INTEGER' nullable='false'%s/></table>";
		String pk = " primarykey='true'";
		Catalog b = parse("<catalog name='b'>" + t.formatted("", pk) + "</catalog>");
		Vector<String> ddls = new Vector<String>();
		// The key moves from id to n while the column definitions stay equal, so only the two key
		// statements are emitted, here in Derby form.
		assertTrue(parse("<catalog name='a' dialect='2'>" + t.formatted(pk, "") + "</catalog>").compare(b, ddls));
		assertEquals(List.of("ALTER TABLE t DROP PRIMARY KEY", "ALTER TABLE t ADD PRIMARY KEY (n)"), ddls);

		ddls.clear();
		// The same change in SQL Server form looks up the constraint name before dropping it.
		assertTrue(parse("<catalog name='a' dialect='1'>" + t.formatted(pk, "") + "</catalog>").compare(b, ddls));
		assertEquals(List.of("DECLARE @pk sysname = (SELECT name FROM sys.key_constraints WHERE type = 'PK' AND parent_object_id = OBJECT_ID('t'));"
				+ " EXEC('ALTER TABLE t DROP CONSTRAINT ' + QUOTENAME(@pk))", "ALTER TABLE t ADD PRIMARY KEY (n)"), ddls);
		// Equal keys compare equal even though the two catalogs' dialects differ.
		assertTrue(parse("<catalog name='c' dialect='2'>" + t.formatted("", pk) + "</catalog>").compare(b, true));
	}
}
