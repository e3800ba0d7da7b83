/*
 * Builds the GuardCache schema in an in-memory H2 database, all tables first and then all foreign
 * keys so every referenced table already exists. It then fills a small history of tenants and
 * datamodels and checks which target versions TReadTargetVersions reads for a source hash.
 */
package de.mibetix.guard.db.transactions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import de.mibetix.guard.cache.GuardCache;
import net.taldatec.transaction.CacheForeignKey;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;

public class TReadTargetVersionsTest {

	@Test
	public void targetVersionsOfTheSchemaWithTheHash() throws Exception {
		GuardCache cache = new GuardCache();
		try (Connection c = DriverManager.getConnection("jdbc:h2:mem:targetversions;MODE=MSSQLServer;NON_KEYWORDS=VALUE");
				Statement st = c.createStatement()) {
			for (CacheTable t : cache.getCacheTables().values()) {
				st.execute(t.getCreateSQL(false));
			}
			for (CacheTable t : cache.getCacheTables().values()) {
				for (CacheForeignKey fk : t.getForeignKeys().values()) {
					st.execute(fk.getCreateSQL());
				}
			}
			// Tenant 2 and the datamodel other also carry hash h1, so the expected result shows
			// the read narrows by tenant and datamodel name too.
			st.execute("insert into guard_tenants values (1, 't1'), (2, 't2')");
			st.execute("insert into datamodels values (1, 'dm'), (1, 'other'), (2, 'dm')");
			st.execute("insert into datamodel_versions values (1, 'dm', 1), (1, 'dm', 2), (1, 'other', 1), (2, 'dm', 1)");
			st.execute("insert into datamodel_version_schemas values (1, 'dm', 1, 0, 'h1', null), (1, 'dm', 2, 0, 'h2', null),"
					+ " (1, 'other', 1, 0, 'h1', null), (2, 'dm', 1, 0, 'h1', null)");
			st.execute("insert into datamodel_version_scripts values (1, 'dm', 1, 2, 0, 1, null), (1, 'dm', 1, 3, 0, 1, null),"
					+ " (1, 'dm', 1, 3, 0, 2, null), (1, 'dm', 2, 4, 0, 1, null), (1, 'other', 1, 5, 0, 1, null), (2, 'dm', 1, 6, 0, 1, null)");

			TReadTargetVersions t = new TReadTargetVersions();
			t.setTenantNo(1);
			t.setSourceHash("h1");
			t.setDatamodelName("dm");
			// Version 1 of dm holds h1, and its script rows carry 2, 3 and 3 again in the fourth
			// column; the result lists 2 and 3 once each as strings, while 4 (under version 2,
			// hash h2) is left out.
			assertEquals(Arrays.asList("2", "3"), t.executeSQL(c, cache));

			// A transaction with no fields set fails with code 14, and a dropped table also
			// surfaces as TransactException.
			TransactException e = assertThrows(TransactException.class, () -> new TReadTargetVersions().executeSQL(c, cache));
			assertEquals(14, e.getCode());

			st.execute("drop table datamodel_version_schemas cascade");
			assertThrows(TransactException.class, () -> t.executeSQL(c, cache));
		}
	}
}
