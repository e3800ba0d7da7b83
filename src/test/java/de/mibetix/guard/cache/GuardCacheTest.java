/*
 * Checks that GuardCache holds one table for each class in the beans package, each class a TRow.
 * It also checks that the DDL printed by its main runs on an in-memory H2 database in SQL Server
 * mode.
 */
package de.mibetix.guard.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import de.mibetix.guard.beans.GuardSite;
import net.taldatec.transaction.TRow;

public class GuardCacheTest {

	@Test
	public void oneTablePerBeanAndItsDdlRuns() throws Exception {
		// Lists the compiled bean classes from the directory that holds GuardSite.class, so the
		// beans must be loaded from a directory, not from a jar.
		File beanDir = new File(GuardSite.class.getResource("GuardSite.class").toURI()).getParentFile();
		Set<String> beans = new TreeSet<String>();
		for (String f : beanDir.list()) {
			beans.add("de.mibetix.guard.beans." + f.replace(".class", ""));
		}
		GuardCache cache = new GuardCache();
		assertEquals(35, beans.size());
		assertEquals(beans, new TreeSet<String>(cache.getCacheTables().keySet()));
		for (String className : beans) {
			assertTrue(TRow.class.isAssignableFrom(Class.forName(className)), className);
		}

		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			GuardCache.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String[] statements = buf.toString().trim().split("\\R");
		// Expects 35 create statements and 45 further statements, one per line; any double quotes
		// around a line are stripped before it runs.
		assertEquals(35 + 45, statements.length);
		try (Connection c = DriverManager.getConnection("jdbc:h2:mem:guardddl;MODE=MSSQLServer;NON_KEYWORDS=VALUE");
				Statement st = c.createStatement()) {
			for (String sql : statements) {
				st.execute(sql.replaceAll("^\"|\"$", ""));
			}
		}
	}
}
