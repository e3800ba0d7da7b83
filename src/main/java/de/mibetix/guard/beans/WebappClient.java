/*
 * Represents one client of a webapp as a row keyed by tenant, webapp name and client name, with a
 * description beside the key. The first two key parts are built from the same fields as Webapp's
 * key, so a client with the same tenant and webapp name starts its key with the same two segments
 * as that webapp.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

/**
 * Beschreibt einen Client einer Web-Applikation, z.B. eine Cordova oder embedded Browser Installation.
 *
 */

public class WebappClient extends TRow {

	private static final long serialVersionUID = 1L;

	private Integer tenantNo;

	private String webappNm;

	private String webappClientNm;

	private String webappClientDesc;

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

	public String getWebappClientNm() {
		return this.webappClientNm;
	}

	public void setWebappClientNm(String webappClientNm) {
		this.webappClientNm = webappClientNm;
	}

	public String getWebappClientDesc() {
		return this.webappClientDesc;
	}

	public void setWebappClientDesc(String webappClientDesc) {
		this.webappClientDesc = webappClientDesc;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Compares all four fields in order, the description included, so two clients with the same
	 * key but different descriptions are unequal; a null argument throws NullPointerException.
	 */
	public boolean isEqual(WebappClient o) {
		if (!Utils.equals(this.getTenantNo(), o.getTenantNo())) {
			return false;
		}
		if (!Utils.equals(this.getWebappNm(), o.getWebappNm())) {
			return false;
		}
		if (!Utils.equals(this.getWebappClientNm(), o.getWebappClientNm())) {
			return false;
		}
		if (!Utils.equals(this.getWebappClientDesc(), o.getWebappClientDesc())) {
			return false;
		}

		return true;
	}

	/**
	 * Copies from the second argument into the first and never reads or writes this, so any
	 * instance can perform the call; key fields are overwritten too.
	 */
	public void copy(WebappClient to, WebappClient from) {
		to.setTenantNo(from.getTenantNo());
		to.setWebappNm(from.getWebappNm());
		to.setWebappClientNm(from.getWebappClientNm());
		to.setWebappClientDesc(from.getWebappClientDesc());
	}

	@Override
	public String getKey() {
		// Three segments (tenant, webapp name, client name) joined by two ";"; the description
		// stays out.
		String ret = "";
		ret += getKeyMember(this.getTenantNo());
		ret += ";" + getKeyMember(this.getWebappNm());
		ret += ";" + getKeyMember(this.getWebappClientNm());
		return ret;
	}

}
