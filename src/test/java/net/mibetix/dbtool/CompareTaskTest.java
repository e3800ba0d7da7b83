/*
 * Compares a Derby database against a catalog file with CompareTask and reads the report it writes
 * to standard error. Against a backup of the same database both hashes match and the outcome is
 * true. Against a catalog with one column changed, ALTER DDL appears and the outcome is false.
 */
package net.mibetix.dbtool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.sql.Types;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.mibetix.catalog.BackupCatalog;
import de.mibetix.catalog.Catalog;
import de.mibetix.catalog.SqlType;
import de.mibetix.catalog.TableColumn;
import de.mibetix.catalog.XmlCatalog;

public class CompareTaskTest {

	@TempDir
	Path dir;

	/** runs the task and returns the lines it reported */
	List<String> compare(String db, String file) throws Exception {
		CompareTask task = new CompareTask();
		task.setDbms1("derby");
		task.setDriver1("org.apache.derby.jdbc.EmbeddedDriver");
		task.setUrl1("jdbc:derby:" + db);
		task.setUid1("");
		task.setPwd1("");
		task.setFile2(file);
		// Standard error is swapped for a buffer and put back in finally, so a failing compare
		// still leaves the stream in place for later tests.
		PrintStream err = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setErr(new PrintStream(buf, true));
		try {
			task.execute();
		} finally {
			System.setErr(err);
		}
		return buf.toString().lines().toList();
	}

	@Test
	public void databaseAgainstItsBackupAndAChangedCatalog() throws Exception {
		String db = this.dir.resolve("db").toString();
		DbToolTest.source("jdbc:derby:" + db + ";create=true");
		String jar = this.dir.resolve("db.jar").toString();
		DbToolTest.dbtool("backup", "jarfile:=" + jar, "source-db:=" + db, "database-type:=derby");
		List<String> out = this.compare(db, jar);
		int n = out.size();
		// The last four lines are the heading, two hash lines that differ only in their Hash A and
		// Hash B labels, and the outcome.
		assertEquals("Compare", out.get(n - 4));
		assertEquals(out.get(n - 3).replace("Hash A", "Hash B"), out.get(n - 2));
		assertEquals("true", out.get(n - 1));

		Catalog changed = new BackupCatalog().load(new File(jar), "");
		// Replaces PARENT.NAME, created as varchar(20), with a VARCHAR(30) column, so the compare
		// must emit one ALTER COLUMN.
		changed.getTables().get("PARENT").getTableColumns().put("NAME", new TableColumn("NAME", new SqlType(Types.VARCHAR, 30, null), false, null));
		String xml = this.dir.resolve("changed.xml").toString();
		try (OutputStream o = new FileOutputStream(xml)) {
			new XmlCatalog().write(changed, o);
		}
		out = this.compare(db, xml);
		n = out.size();
		assertEquals(List.of("Compare", "ALTER TABLE PARENT ALTER COLUMN NAME SET DATA TYPE VARCHAR(30)"), out.subList(n - 5, n - 3));
		assertEquals("false", out.get(n - 1));
	}
}
