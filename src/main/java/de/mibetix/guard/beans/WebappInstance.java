/*
 * Records a concrete installation of a webapp under an instance name, with a description. Its key
 * is tenant, webapp name and instance name, built the same way as WebappClient's key.
 * WebappInstanceVersion builds its own key from these three parts plus a version number.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

/**
 * Hierüber können konkrete Installationen von Web-Applikationen hinterlegt werden.
 *
 */

public class WebappInstance extends TRow {

	private static final long serialVersionUID = 1L;

	private Integer tenantNo;

	private String webappNm;

	private String webappInstanceNm;

	private String webappInstanceDesc;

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

	public String getWebappInstanceNm() {
		return this.webappInstanceNm;
	}

	public void setWebappInstanceNm(String webappInstanceNm) {
		this.webappInstanceNm = webappInstanceNm;
	}

	public String getWebappInstanceDesc() {
		return this.webappInstanceDesc;
	}

	public void setWebappInstanceDesc(String webappInstanceDesc) {
		this.webappInstanceDesc = webappInstanceDesc;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Compares the description as well, so editing it makes two rows unequal while their keys stay
	 * the same; a null argument throws NullPointerException.
	 */
	public boolean isEqual(WebappInstance o) {
		if (!Utils.equals(this.getTenantNo(), o.getTenantNo())) {
			return false;
		}
		if (!Utils.equals(this.getWebappNm(), o.getWebappNm())) {
			return false;
		}
		if (!Utils.equals(this.getWebappInstanceNm(), o.getWebappInstanceNm())) {
			return false;
		}
		if (!Utils.equals(this.getWebappInstanceDesc(), o.getWebappInstanceDesc())) {
			return false;
		}

		return true;
	}

	/**
	 * Works like a static helper: copies all four fields from from into to and never uses this.
	 */
	public void copy(WebappInstance to, WebappInstance from) {
		to.setTenantNo(from.getTenantNo());
		to.setWebappNm(from.getWebappNm());
		to.setWebappInstanceNm(from.getWebappInstanceNm());
		to.setWebappInstanceDesc(from.getWebappInstanceDesc());
	}

	@Override
	public String getKey() {
		// Three segments separated by two ";"; webappInstanceDesc is excluded.
		String ret = "";
		ret += getKeyMember(this.getTenantNo());
		ret += ";" + getKeyMember(this.getWebappNm());
		ret += ";" + getKeyMember(this.getWebappInstanceNm());
		return ret;
	}

}
