/*
 * Holds one row that links a tenant's webapp instance and webapp version to a webapp client and
 * client version, as a TRow subclass with six nullable boxed fields. Callers fill it through the
 * setters. isEqual compares two rows field by field, copy moves all six fields from one row to
 * another, and getKey builds a semicolon-joined string from the identifying fields.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

public class WebappInstanceVersionClientVersion extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String webappNm;
  private String webappInstanceNm;
  private Integer webappVersionNo;
  private String webappClientNm;
  private Integer webappClientVersionNo;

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

  /**
   * Returns TRow's clone result unchanged, typed as Object, so callers must cast it back; a
   * CloneNotSupportedException from the superclass propagates.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /**
   * Compares all six fields in declaration order with Utils.equals, returns false at the first
   * mismatch and true only when every field matches; a null obj throws NullPointerException on its
   * first getter call.
   */
  public boolean isEqual(WebappInstanceVersionClientVersion obj) {

    if (!Utils.equals(this.getTenantNo(), obj.getTenantNo())) {
      return false;
    }
    if (!Utils.equals(this.getWebappNm(), obj.getWebappNm())) {
      return false;
    }
    if (!Utils.equals(this.getWebappInstanceNm(), obj.getWebappInstanceNm())) {
      return false;
    }
    if (!Utils.equals(this.getWebappVersionNo(), obj.getWebappVersionNo())) {
      return false;
    }
    if (!Utils.equals(this.getWebappClientNm(), obj.getWebappClientNm())) {
      return false;
    }
    if (!Utils.equals(this.getWebappClientVersionNo(), obj.getWebappClientVersionNo())) {
      return false;
    }
    return true;
  }

  /**
   * Ignores this and copies all six fields from from into to; String and Integer are immutable, so
   * the shared values leave the two rows independent under later setter calls.
   */
  public void copy(WebappInstanceVersionClientVersion to, WebappInstanceVersionClientVersion from) {
    to.setTenantNo(from.getTenantNo());
    to.setWebappNm(from.getWebappNm());
    to.setWebappInstanceNm(from.getWebappInstanceNm());
    to.setWebappVersionNo(from.getWebappVersionNo());
    to.setWebappClientNm(from.getWebappClientNm());
    to.setWebappClientVersionNo(from.getWebappClientVersionNo());
  }

  public String getKey() {

    // Starting empty keeps a separator off the front, so the result reads m1;m2;m3;m4;m5 for the
    // getKeyMember outputs of tenant, webapp name, instance name, version and client name.
    String key = "";
    key += this.getKeyMember(this.getTenantNo());
    key += ";" + this.getKeyMember(this.getWebappNm());
    key += ";" + this.getKeyMember(this.getWebappInstanceNm());
    key += ";" + this.getKeyMember(this.getWebappVersionNo());
    key += ";" + this.getKeyMember(this.getWebappClientNm());
    return key;
  }

}
