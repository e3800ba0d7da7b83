/*
 * Assigns a version number to a webapp instance and names the container that runs it, through
 * fields matching WebappContainer's five key parts. Identity is the instance's three key parts
 * plus the version number, so the container placement is payload. Moving a version to another
 * container keeps its key but fails isEqual against the old row. copy and isEqual both cover all
 * eight fields.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

/**
 * Ordnet einer Instanz eine Version und den Webapp-Container zu, in dem sie läuft.
 *
 */

public class WebappInstanceVersion extends TRow {

	private static final long serialVersionUID = 1L;

	private Integer tenantNo;

	private String webappNm;

	private String webappInstanceNm;

	private Integer webappVersionNo;

	/**
	 * Together with tenantNo these fields match WebappContainer's key parts; there is no separate
	 * tenant for the container, so instance and container in one row share a single tenant.
	 */
	private String customerCd;

	private String siteCd;

	private String stationCd;

	private String webappContainerNm;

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

	public Integer getWebappVersionNo() {
		return this.webappVersionNo;
	}

	public void setWebappVersionNo(Integer webappVersionNo) {
		this.webappVersionNo = webappVersionNo;
	}

	public String getCustomerCd() {
		return this.customerCd;
	}

	public void setCustomerCd(String customerCd) {
		this.customerCd = customerCd;
	}

	public String getSiteCd() {
		return this.siteCd;
	}

	public void setSiteCd(String siteCd) {
		this.siteCd = siteCd;
	}

	public String getStationCd() {
		return this.stationCd;
	}

	public void setStationCd(String stationCd) {
		this.stationCd = stationCd;
	}

	public String getWebappContainerNm() {
		return this.webappContainerNm;
	}

	public void setWebappContainerNm(String webappContainerNm) {
		this.webappContainerNm = webappContainerNm;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Compares all eight fields and returns false at the first mismatch; a row with the same key
	 * but another station or container code is unequal. A null argument throws
	 * NullPointerException.
	 */
	public boolean isEqual(WebappInstanceVersion o) {
		if (!Utils.equals(this.getTenantNo(), o.getTenantNo())) {
			return false;
		}
		if (!Utils.equals(this.getWebappNm(), o.getWebappNm())) {
			return false;
		}
		if (!Utils.equals(this.getWebappInstanceNm(), o.getWebappInstanceNm())) {
			return false;
		}
		if (!Utils.equals(this.getWebappVersionNo(), o.getWebappVersionNo())) {
			return false;
		}
		if (!Utils.equals(this.getCustomerCd(), o.getCustomerCd())) {
			return false;
		}
		if (!Utils.equals(this.getSiteCd(), o.getSiteCd())) {
			return false;
		}
		if (!Utils.equals(this.getStationCd(), o.getStationCd())) {
			return false;
		}
		if (!Utils.equals(this.getWebappContainerNm(), o.getWebappContainerNm())) {
			return false;
		}

		return true;
	}

	/**
	 * Copies every field from from into to, target first; this is not used.
	 */
	public void copy(WebappInstanceVersion to, WebappInstanceVersion from) {
		to.setTenantNo(from.getTenantNo());
		to.setWebappNm(from.getWebappNm());
		to.setWebappInstanceNm(from.getWebappInstanceNm());
		to.setWebappVersionNo(from.getWebappVersionNo());
		to.setCustomerCd(from.getCustomerCd());
		to.setSiteCd(from.getSiteCd());
		to.setStationCd(from.getStationCd());
		to.setWebappContainerNm(from.getWebappContainerNm());
	}

	@Override
	public String getKey() {
		// Four segments (tenant, webapp name, instance name, version number); the container fields
		// are left out, so the key alone does not show where the version runs.
		String ret = "";
		ret += getKeyMember(this.getTenantNo());
		ret += ";" + getKeyMember(this.getWebappNm());
		ret += ";" + getKeyMember(this.getWebappInstanceNm());
		ret += ";" + getKeyMember(this.getWebappVersionNo());
		return ret;
	}

}
