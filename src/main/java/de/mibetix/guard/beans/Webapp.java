/*
 * Holds one webapp row with tenant number, webapp name and data model name, and supports clone,
 * comparison, copy and key building for the transaction layer. getKey identifies the row by tenant
 * and webapp name only, while isEqual compares all three fields, so a changed data model name
 * keeps the key but breaks equality.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

/**
 * Beschreibt eine physikalische Applikation, die auf ein Datenmodell verweisen kann.
 *
 */

public class Webapp extends TRow {

	private static final long serialVersionUID = 1L;

	private Integer tenantNo;

	private String webappNm;

	private String datamodelNm;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public String getWebappNm() {
		return this.webappNm;
	}

	public void setWebappNm(String webappNm) {
		this.webappNm = webappNm;
	}

	public String getDatamodelNm() {
		return this.datamodelNm;
	}

	public void setDatamodelNm(String datamodelNm) {
		this.datamodelNm = datamodelNm;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Returns false at the first differing field; a null argument throws NullPointerException
	 * because o is read without a check.
	 */
	public boolean isEqual(Webapp o) {
		if (!Utils.equals(this.getTenantNo(), o.getTenantNo())) {
			return false;
		}
		if (!Utils.equals(this.getWebappNm(), o.getWebappNm())) {
			return false;
		}
		if (!Utils.equals(this.getDatamodelNm(), o.getDatamodelNm())) {
			return false;
		}

		return true;
	}

	public void copy(Webapp to, Webapp from) {
		to.setTenantNo(from.getTenantNo());
		to.setWebappNm(from.getWebappNm());
		to.setDatamodelNm(from.getDatamodelNm());
	}

	@Override
	public String getKey() {
		// Two getKeyMember results joined by one ";"; datamodelNm is left out of the key.
		String ret = "";
		ret += getKeyMember(this.getTenantNo());
		ret += ";" + getKeyMember(this.getWebappNm());
		return ret;
	}

}
