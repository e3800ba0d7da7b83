/*
 * Records one numbered version of a webapp client together with the path and hash of its package.
 * Its key adds the version number to the three key parts used by WebappClient, so versions of one
 * client differ only in the last segment. Path and hash are payload: isEqual compares them and
 * copy transfers them, but they do not identify the row.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

/**
 * Version eines Clients dieser Web-Application mit Pfad und Hash des Pakets.
 *
 */

public class WebappClientVersion extends TRow {

	private static final long serialVersionUID = 1L;

	private Integer tenantNo;

	private String webappNm;

	private String webappClientNm;

	private Integer webappClientVersionNo;

	private String packagePath;

	private String packageHash;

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

	public Integer getWebappClientVersionNo() {
		return this.webappClientVersionNo;
	}

	public void setWebappClientVersionNo(Integer webappClientVersionNo) {
		this.webappClientVersionNo = webappClientVersionNo;
	}

	public String getPackagePath() {
		return this.packagePath;
	}

	public void setPackagePath(String packagePath) {
		this.packagePath = packagePath;
	}

	public String getPackageHash() {
		return this.packageHash;
	}

	public void setPackageHash(String packageHash) {
		this.packageHash = packageHash;
	}

	/**
	 * Only delegates to the superclass; every field here is an Integer or String, which are
	 * immutable, so copies sharing them cannot affect each other through those values.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Tests six fields in declaration order and returns false at the first mismatch; a changed
	 * package hash alone makes an otherwise identical row unequal. A null argument throws
	 * NullPointerException.
	 */
	public boolean isEqual(WebappClientVersion o) {
		if (!Utils.equals(this.getTenantNo(), o.getTenantNo())) {
			return false;
		}
		if (!Utils.equals(this.getWebappNm(), o.getWebappNm())) {
			return false;
		}
		if (!Utils.equals(this.getWebappClientNm(), o.getWebappClientNm())) {
			return false;
		}
		if (!Utils.equals(this.getWebappClientVersionNo(), o.getWebappClientVersionNo())) {
			return false;
		}
		if (!Utils.equals(this.getPackagePath(), o.getPackagePath())) {
			return false;
		}
		if (!Utils.equals(this.getPackageHash(), o.getPackageHash())) {
			return false;
		}

		return true;
	}

	/**
	 * Overwrites every field of to with the values of from, target first in the argument list;
	 * this is not used.
	 */
	public void copy(WebappClientVersion to, WebappClientVersion from) {
		to.setTenantNo(from.getTenantNo());
		to.setWebappNm(from.getWebappNm());
		to.setWebappClientNm(from.getWebappClientNm());
		to.setWebappClientVersionNo(from.getWebappClientVersionNo());
		to.setPackagePath(from.getPackagePath());
		to.setPackageHash(from.getPackageHash());
	}

	@Override
	public String getKey() {
		// Four segments (tenant, webapp name, client name, version number) with three ";" between
		// them; packagePath and packageHash are not part of the key.
		String ret = "";
		ret += getKeyMember(this.getTenantNo());
		ret += ";" + getKeyMember(this.getWebappNm());
		ret += ";" + getKeyMember(this.getWebappClientNm());
		ret += ";" + getKeyMember(this.getWebappClientVersionNo());
		return ret;
	}

}
