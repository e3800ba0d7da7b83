/*
 * Binds a webapp container, addressed by the same five fields as WebappContainer's key, to an IP
 * address, port and service name. Its key is those five parts plus address and port, so bindings
 * of one container get distinct keys only when address or port differ. The service name is not
 * part of identity, while isEqual compares all eight fields and copy transfers all of them.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

/**
 * Bindung eines Webapp-Containers an IP-Adresse und Port eines Dienstes.
 *
 */

public class WebappContainerBinding extends TRow {

	private static final long serialVersionUID = 1L;

	private Integer tenantNo;

	private String customerCd;

	private String siteCd;

	private String stationCd;

	private String webappContainerNm;

	private String ipAddress;

	/**
	 * Stored as Integer with no range check in this class; null is possible and is passed to
	 * getKeyMember as it stands.
	 */
	private Integer port;

	/**
	 * Not part of the key: two bindings on the same address and port with different services share
	 * a key but fail isEqual.
	 */
	private String service;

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

	public String getIpAddress() {
		return this.ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public Integer getPort() {
		return this.port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public String getService() {
		return this.service;
	}

	public void setService(String service) {
		this.service = service;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Eight field comparisons in declaration order, returning false at the first mismatch; a null
	 * argument throws NullPointerException.
	 */
	public boolean isEqual(WebappContainerBinding o) {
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
		if (!Utils.equals(this.getIpAddress(), o.getIpAddress())) {
			return false;
		}
		if (!Utils.equals(this.getPort(), o.getPort())) {
			return false;
		}
		if (!Utils.equals(this.getService(), o.getService())) {
			return false;
		}

		return true;
	}

	/**
	 * Target first, source second; all eight fields are overwritten and this is ignored.
	 */
	public void copy(WebappContainerBinding to, WebappContainerBinding from) {
		to.setTenantNo(from.getTenantNo());
		to.setCustomerCd(from.getCustomerCd());
		to.setSiteCd(from.getSiteCd());
		to.setStationCd(from.getStationCd());
		to.setWebappContainerNm(from.getWebappContainerNm());
		to.setIpAddress(from.getIpAddress());
		to.setPort(from.getPort());
		to.setService(from.getService());
	}

	@Override
	public String getKey() {
		// Seven segments joined by six ";" separators, the container's five followed by address
		// and port; for port 8080 the last segment is getKeyMember(8080).
		String ret = "";
		ret += getKeyMember(this.getTenantNo());
		ret += ";" + getKeyMember(this.getCustomerCd());
		ret += ";" + getKeyMember(this.getSiteCd());
		ret += ";" + getKeyMember(this.getStationCd());
		ret += ";" + getKeyMember(this.getWebappContainerNm());
		ret += ";" + getKeyMember(this.getIpAddress());
		ret += ";" + getKeyMember(this.getPort());
		return ret;
	}

}
