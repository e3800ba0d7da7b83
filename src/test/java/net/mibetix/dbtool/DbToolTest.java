/*
 * Drives the dbtool command line end to end against embedded Derby and H2 databases kept in one
 * temporary directory. It covers backup to a jar, restore with key replacement, schema export,
 * schema comparison, argument errors and restore scripts. Helpers build the sample schema, run
 * SQL, read two-column rows and load catalogs through JdbcCatalog, while dbtool captures standard
 * output around DbTool.main.
 */
package net.mibetix.dbtool;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.mibetix.catalog.Catalog;
import de.mibetix.catalog.ForeignKey;
import de.mibetix.catalog.JdbcCatalog;

public class DbToolTest {

	/**
	 * The directory is static, so all tests share it, and each test uses its own database names to
	 * stay apart.
	 */
	@TempDir
	static Path dir;

	/** a Derby or H2 database with two tables joined by a foreign key */
	static String source(String url) throws SQLException {
		// Child row 10 references parent 1 and fills every column type, while row 11 leaves the
		// nullable columns null, so restores can be checked for both values and nulls.
		sql(url, "create table parent (id int primary key, name varchar(20) not null)",
				"create table child (id int primary key, parent_id int references parent(id), amount decimal(8,2), note clob, ts timestamp, bin blob)",
				"insert into parent values (1, 'one'), (2, 'two')",
				"insert into child values (10, 1, 12.50, 'text', '2024-01-02 03:04:05.6', cast(X'01ff' as blob)), (11, 2, null, null, null, null)");
		return url;
	}

	static String derby(String name) throws SQLException {
		String db = dir.resolve(name).toString();
		// Connecting with create=true and no statements creates an empty Derby database; the path
		// comes back without the jdbc prefix.
		sql("jdbc:derby:" + db + ";create=true");
		return db;
	}

	static void sql(String url, String... statements) throws SQLException {
		try (Connection c = DriverManager.getConnection(url); Statement st = c.createStatement()) {
			for (String s : statements) {
				st.execute(s);
			}
		}
	}

	static List<String> rows(String url, String query) throws SQLException {
		List<String> rows = new ArrayList<String>();
		try (Connection c = DriverManager.getConnection(url); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(query)) {
			while (rs.next()) {
				rows.add(rs.getString(1) + "," + rs.getString(2));
			}
		}
		// Sorting the rows as strings keeps assertions independent of the order the database
		// returns them; a null column shows as the word null.
		Collections.sort(rows);
		return rows;
	}

	static Catalog catalog(String url, int dialect, String database) throws SQLException {
		try (Connection c = DriverManager.getConnection(url)) {
			Catalog catalog = new JdbcCatalog().load(c, dialect, database);
			// References are resolved before returning, so foreign keys point at table objects,
			// which getRefTable relies on below.
			catalog.solveReferences();
			return catalog;
		}
	}

	/** runs dbtool as its main does and returns what it printed; each command closes System.out */
	static String dbtool(String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// A fresh buffer per call, with the original stream put back in finally, stops the close
		// done by a command from reaching the real console.
		System.setOut(new PrintStream(buf, true));
		try {
			DbTool.main(args);
		} finally {
			System.setOut(out);
		}
		return buf.toString();
	}

	@Test
	public void backupAndRestoreWithKeyReplacement() throws Exception {
		String src = source("jdbc:derby:" + derby("src"));
		String jar = dir.resolve("backup").toString();
		String out = dbtool("backup", "jarfile:=" + jar, "source-db:=" + dir.resolve("src"), "database-type:=derby");
		assertTrue(out.contains("CHILD: 2 rows"), out);

		String dst = dir.resolve("dst").toString();
		// The replacement 1:100 turns key 1 into 100 in parent.id and child.parent_id alike, as
		// the rows below show; 7:8 matches no key and changes nothing.
		dbtool("restore", "jarfile:=" + jar, "target-db:=" + dst, "database-type:=derby", "create-db:=true", "key-replacements:=1:100;7:8");
		assertEquals(List.of("100,one", "2,two"), rows("jdbc:derby:" + dst, "select id, name from parent"));
		assertEquals(List.of("10,100", "11,2"), rows("jdbc:derby:" + dst, "select id, parent_id from child"));
		assertEquals(List.of("10,12.50", "11,null"), rows("jdbc:derby:" + dst, "select id, amount from child"));
		assertEquals(List.of("10,text"), rows("jdbc:derby:" + dst, "select id, note from child where ts is not null"));
		try (Connection c = DriverManager.getConnection("jdbc:derby:" + dst); Statement st = c.createStatement();
				ResultSet rs = st.executeQuery("select bin from child where id = 10")) {
			rs.next();
			assertArrayEquals(new byte[] { 1, (byte) 0xff }, rs.getBytes(1));
		}

		Catalog restored = catalog("jdbc:derby:" + dst, 2, "");
		ForeignKey fk = restored.getTables().get("CHILD").getForeignKeys().values().iterator().next();
		assertEquals("PARENT", fk.getRefTable().getName());
		// Equal hashes show the restored structure matches the source, and the failing insert
		// shows the foreign key is enforced again, since parent 1 is now 100.
		assertEquals(catalog(src, 2, "").getHash(), restored.getHash());
		assertThrows(SQLException.class, () -> sql("jdbc:derby:" + dst, "insert into child (id, parent_id) values (12, 1)"));
	}

	@Test
	public void schemaExportHoldsTheStructureOnly() throws Exception {
		source("jdbc:derby:" + derby("export"));
		DbTool dbtool = new DbTool();
		// Here the arguments go in as one space-separated string through setArgs and execute,
		// rather than through main.
		dbtool.setArgs("schema-export jarfile:=" + dir.resolve("schema.jar") + " source-db:=" + dir.resolve("export") + " database-type:=derby");
		PrintStream out = System.out;
		System.setOut(new PrintStream(new ByteArrayOutputStream()));
		try {
			dbtool.execute();
		} finally {
			System.setOut(out);
		}
		try (JarFile jar = new JarFile(dir.resolve("schema.jar").toFile())) {
			// The jar is expected to hold only catalog.xml, with no entries for table data.
			assertEquals(List.of("catalog.xml"), Collections.list(jar.entries()).stream().map(e -> e.getName()).toList());
		}
	}

	@Test
	public void schemaComparePrintsTheDdlToTheSecond() throws Exception {
		String one = source("jdbc:derby:" + derby("one"));
		String two = source("jdbc:derby:" + derby("two"));
		sql(two, "create table extra (id int not null, parent_id int constraint extra_parent references parent(id))",
				"alter table parent add column code varchar(5)", "alter table child drop column note");
		String out = dbtool("schema-compare", "source-db-1:=" + one, "database-type-1:=derby", "source-db-2:=" + two, "database-type-2:=derby");
		// The expected order is the new table without its foreign key, then column changes, then
		// the new constraint, so the constraint is added only after both tables exist.
		assertEquals(List.of("CREATE TABLE EXTRA (ID INTEGER NOT NULL, PARENT_ID INTEGER)", "ALTER TABLE CHILD DROP COLUMN NOTE",
				"ALTER TABLE PARENT ADD COLUMN CODE VARCHAR(5)", "ALTER TABLE EXTRA ADD CONSTRAINT EXTRA_PARENT FOREIGN KEY (PARENT_ID) REFERENCES PARENT (ID)"),
				out.trim().lines().toList());
	}

	@Test
	public void usageMissingAttributeAndFailingScript() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream usage = new ByteArrayOutputStream();
		System.setErr(new PrintStream(usage, true));
		try {
			// With no arguments dbtool prints its usage to standard error, one line per command,
			// and throws.
			assertEquals("invalid arguments", assertThrows(Exception.class, () -> dbtool()).getMessage());
		} finally {
			System.setErr(err);
		}
		assertEquals(List.of("dbtool restore", "dbtool backup", "dbtool schema-export", "dbtool schema-compare"),
				usage.toString().lines().filter(l -> l.startsWith("dbtool")).toList());
		Exception e = assertThrows(Exception.class, () -> dbtool("backup", "jarfile:=x", "database-type:=derby"));
		assertEquals("missing attribute: source-db", e.getMessage());

		source("jdbc:derby:" + derby("scripted"));
		String jar = dir.resolve("scripted.jar").toString();
		dbtool("backup", "jarfile:=" + jar, "source-db:=" + dir.resolve("scripted"), "database-type:=derby");
		File script = dir.resolve("script.sql").toFile();
		Files.writeString(script.toPath(), "update parent set name = 'uno' where id = 1;\ninsert into nowhere values (1);\n");

		String stopped = dir.resolve("stopped").toString();
		// By default restore stops at the first failing script statement, the insert into an
		// unknown table, and afterwards no database can be opened at the target path.
		assertThrows(SQLException.class, () -> dbtool("restore", "jarfile:=" + jar, "target-db:=" + stopped, "database-type:=derby",
				"create-db:=true", "script-file:=" + script));
		assertThrows(SQLException.class, () -> rows("jdbc:derby:" + stopped, "select id, name from parent"));

		String goneOn = dir.resolve("goneon").toString();
		String out = dbtool("restore", "jarfile:=" + jar, "target-db:=" + goneOn, "database-type:=derby", "create-db:=true",
				"script-file:=" + script, "stop-on-error:=false");
		// With stop-on-error false the failure is printed as error: and restore goes on; the
		// update before it is applied, and the child foreign key is still created afterwards.
		assertTrue(out.contains("error: "), out);
		assertEquals(List.of("1,uno", "2,two"), rows("jdbc:derby:" + goneOn, "select id, name from parent"));
		assertFalse(catalog("jdbc:derby:" + goneOn, 2, "").getTables().get("CHILD").getForeignKeys().isEmpty());
	}

	@Test
	public void mssqlThroughTheH2StandIn() throws Exception {
		// H2 in SQL Server mode serves the mssql database type; IGNORE_UNKNOWN_SETTINGS lets the
		// databaseName setting, which H2 does not know, pass through the URL.
		String h2 = "jdbc:h2:" + dir.resolve("mssql") + ";MODE=MSSQLServer;IGNORE_UNKNOWN_SETTINGS=TRUE";
		source(h2 + ";databaseName=MSSQL");
		String jar = dir.resolve("mssql.jar").toString();
		dbtool("backup", "jarfile:=" + jar, "source-db:=" + h2 + ";databaseName=MSSQL", "database-type:=mssql");
		String target = "jdbc:h2:" + dir.resolve("copy") + ";MODE=MSSQLServer;IGNORE_UNKNOWN_SETTINGS=TRUE;databaseName=COPY";
		dbtool("restore", "jarfile:=" + jar, "target-db:=" + target, "database-type:=mssql");
		assertEquals(List.of("10,1", "11,2"), rows(target, "select id, parent_id from child"));
	}
}
