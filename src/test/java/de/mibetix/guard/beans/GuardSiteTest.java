/*
 * Checks that a GuardSite key joins tenant number, customer code and site code with semicolons,
 * with an empty slot for an unset customer, and that isEqual notices a change in that field either
 * way.
 */
package de.mibetix.guard.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class GuardSiteTest {

	@Test
	public void keyAndEqualityWithNullMember() throws Exception {
		GuardSite a = new GuardSite();
		a.setTenantNo(7);
		a.setSiteCd("S1");
		assertEquals("7;;S1", a.getKey());

		GuardSite b = (GuardSite) a.clone();
		assertTrue(a.isEqual(b));
		b.setCustomerCd("C1");
		assertFalse(a.isEqual(b));
		assertFalse(b.isEqual(a));
		assertEquals("7;C1;S1", b.getKey());
	}
}
