/*
 * Holds one version number of a tenant's webapp as a TRow subclass with three nullable fields,
 * which together also form its key; isEqual, copy and getKey each walk those three fields in
 * declaration order.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

public class WebappVersion extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String webappNm;
  private Integer webappVersionNo;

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

  public Integer getWebappVersionNo() {
    return this.webappVersionNo;
  }

  public void setWebappVersionNo(Integer webappVersionNo) {
    this.webappVersionNo = webappVersionNo;
  }

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /**
   * Returns false at the first of the three fields that differs under Utils.equals; a null obj
   * throws NullPointerException.
   */
  public boolean isEqual(WebappVersion obj) {

    if (!Utils.equals(this.getTenantNo(), obj.getTenantNo())) {
      return false;
    }
    if (!Utils.equals(this.getWebappNm(), obj.getWebappNm())) {
      return false;
    }
    if (!Utils.equals(this.getWebappVersionNo(), obj.getWebappVersionNo())) {
      return false;
    }
    return true;
  }

  public void copy(WebappVersion to, WebappVersion from) {
    to.setTenantNo(from.getTenantNo());
    to.setWebappNm(from.getWebappNm());
    to.setWebappVersionNo(from.getWebappVersionNo());
  }

  public String getKey() {

    // Gives m1;m2;m3 from the getKeyMember results for tenant, webapp name and version number,
    // with no separator at either end.
    String key = "";
    key += this.getKeyMember(this.getTenantNo());
    key += ";" + this.getKeyMember(this.getWebappNm());
    key += ";" + this.getKeyMember(this.getWebappVersionNo());
    return key;
  }

}
