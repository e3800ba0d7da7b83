/*
 * Describes a container on a station that hosts a webapp runtime, located by tenant, customer,
 * site and station codes and named within that station, with operating system, runtime and
 * container names as further data. getKey identifies a container by those five location and name
 * parts, while isEqual and copy work on all eight fields. The same five fields also appear in
 * WebappContainerBinding and WebappInstanceVersion.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

/**
 * Ist ein konkreter Container für ein Webapp Runtime-Modul auf einer Station, z.B. Glassfish.
 *
 */

public class WebappContainer extends TRow {

	private static final long serialVersionUID = 1L;

	private Integer tenantNo;

	private String customerCd;

	private String siteCd;

	private String stationCd;

	private String webappContainerNm;

	/**
	 * osNm, appRuntimeNm and containerNm are descriptive only: they are compared and copied but
	 * excluded from getKey.
	 */
	private String osNm;

	private String appRuntimeNm;

	private String containerNm;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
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

	public String getOsNm() {
		return this.osNm;
	}

	public void setOsNm(String osNm) {
		this.osNm = osNm;
	}

	public String getAppRuntimeNm() {
		return this.appRuntimeNm;
	}

	public void setAppRuntimeNm(String appRuntimeNm) {
		this.appRuntimeNm = appRuntimeNm;
	}

	public String getContainerNm() {
		return this.containerNm;
	}

	public void setContainerNm(String containerNm) {
		this.containerNm = containerNm;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Checks eight fields in order and stops at the first mismatch, so a change in OS, runtime or
	 * container name alone makes two rows unequal even though their keys match; a null argument
	 * throws NullPointerException.
	 */
	public boolean isEqual(WebappContainer o) {
		if (!Utils.equals(this.getTenantNo(), o.getTenantNo())) {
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
		if (!Utils.equals(this.getOsNm(), o.getOsNm())) {
			return false;
		}
		if (!Utils.equals(this.getAppRuntimeNm(), o.getAppRuntimeNm())) {
			return false;
		}
		if (!Utils.equals(this.getContainerNm(), o.getContainerNm())) {
			return false;
		}

		return true;
	}

	/**
	 * Copies all eight fields from from into to; the receiving instance this is neither read nor
	 * written.
	 */
	public void copy(WebappContainer to, WebappContainer from) {
		to.setTenantNo(from.getTenantNo());
		to.setCustomerCd(from.getCustomerCd());
		to.setSiteCd(from.getSiteCd());
		to.setStationCd(from.getStationCd());
		to.setWebappContainerNm(from.getWebappContainerNm());
		to.setOsNm(from.getOsNm());
		to.setAppRuntimeNm(from.getAppRuntimeNm());
		to.setContainerNm(from.getContainerNm());
	}

	@Override
	public String getKey() {
		// Five getKeyMember results separated by four ";", for example tenant 3 followed by the
		// customer, site and station codes and the container name. Reordering these lines changes
		// every key built.
		String ret = "";
		ret += getKeyMember(this.getTenantNo());
		ret += ";" + getKeyMember(this.getCustomerCd());
		ret += ";" + getKeyMember(this.getSiteCd());
		ret += ";" + getKeyMember(this.getStationCd());
		ret += ";" + getKeyMember(this.getWebappContainerNm());
		return ret;
	}

}
