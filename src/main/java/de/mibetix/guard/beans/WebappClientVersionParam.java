/*
 * Stores one named parameter of a webapp client version together with an ordinal. The key extends
 * WebappClientVersion's four key parts by the parameter name, so two rows naming the same
 * parameter in the same version produce the same key. The ordinal is payload: it is compared and
 * copied but does not take part in identity.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

/**
 * Parameter einer Client-Version dieser Web-Application.
 *
 */

public class WebappClientVersionParam extends TRow {

	private static final long serialVersionUID = 1L;

	private Integer tenantNo;

	private String webappNm;

	private String webappClientNm;

	private Integer webappClientVersionNo;

	private String paramNm;

	/**
	 * Not part of the key; two rows that differ only in ordinal share a key but fail isEqual.
	 */
	private Integer ordinal;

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

	public String getParamNm() {
		return this.paramNm;
	}

	public void setParamNm(String paramNm) {
		this.paramNm = paramNm;
	}

	public Integer getOrdinal() {
		return this.ordinal;
	}

	public void setOrdinal(Integer ordinal) {
		this.ordinal = ordinal;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Six comparisons in declaration order, ending with ordinal, returning false at the first
	 * mismatch; a null argument throws NullPointerException.
	 */
	public boolean isEqual(WebappClientVersionParam o) {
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
		if (!Utils.equals(this.getParamNm(), o.getParamNm())) {
			return false;
		}
		if (!Utils.equals(this.getOrdinal(), o.getOrdinal())) {
			return false;
		}

		return true;
	}

	/**
	 * Copies all six fields from the second argument into the first, leaving this untouched.
	 */
	public void copy(WebappClientVersionParam to, WebappClientVersionParam from) {
		to.setTenantNo(from.getTenantNo());
		to.setWebappNm(from.getWebappNm());
		to.setWebappClientNm(from.getWebappClientNm());
		to.setWebappClientVersionNo(from.getWebappClientVersionNo());
		to.setParamNm(from.getParamNm());
		to.setOrdinal(from.getOrdinal());
	}

	@Override
	public String getKey() {
		// Five segments joined by four ";": tenant, webapp name, client name, version number and
		// parameter name, in that fixed order.
		String ret = "";
		ret += getKeyMember(this.getTenantNo());
		ret += ";" + getKeyMember(this.getWebappNm());
		ret += ";" + getKeyMember(this.getWebappClientNm());
		ret += ";" + getKeyMember(this.getWebappClientVersionNo());
		ret += ";" + getKeyMember(this.getParamNm());
		return ret;
	}

}
