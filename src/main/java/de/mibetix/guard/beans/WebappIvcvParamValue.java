/*
 * Holds one parameter value for a tenant's webapp instance, version, client and client version, as
 * a TRow subclass. The six context fields plus paramNm identify the row, and value carries the
 * data. isEqual compares all eight fields and copy moves all eight between rows. getKey builds the
 * identity string from the seven identifying fields and leaves value out, so changing the value
 * keeps the same key.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

public class WebappIvcvParamValue extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String webappNm;
  private String webappInstanceNm;
  private Integer webappVersionNo;
  private String webappClientNm;
  private Integer webappClientVersionNo;
  private String paramNm;
  private String value;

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

  public String getParamNm() {
    return this.paramNm;
  }

  public void setParamNm(String paramNm) {
    this.paramNm = paramNm;
  }

  public String getValue() {
    return this.value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  /**
   * Returns TRow's clone result unchanged, typed as Object, so callers must cast it back; a
   * CloneNotSupportedException from the superclass propagates.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /**
   * Checks the eight fields in declaration order with Utils.equals and stops at the first
   * difference; unlike getKey it includes value, so two rows that share a key but hold different
   * values are not equal.
   */
  public boolean isEqual(WebappIvcvParamValue obj) {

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
    if (!Utils.equals(this.getParamNm(), obj.getParamNm())) {
      return false;
    }
    if (!Utils.equals(this.getValue(), obj.getValue())) {
      return false;
    }
    return true;
  }

  /**
   * Ignores this and overwrites every field of to, value included, with the matching field of
   * from.
   */
  public void copy(WebappIvcvParamValue to, WebappIvcvParamValue from) {
    to.setTenantNo(from.getTenantNo());
    to.setWebappNm(from.getWebappNm());
    to.setWebappInstanceNm(from.getWebappInstanceNm());
    to.setWebappVersionNo(from.getWebappVersionNo());
    to.setWebappClientNm(from.getWebappClientNm());
    to.setWebappClientVersionNo(from.getWebappClientVersionNo());
    to.setParamNm(from.getParamNm());
    to.setValue(from.getValue());
  }

  public String getKey() {

    // Joins the getKeyMember results for tenant, webapp name, instance name, version, client name,
    // client version and parameter name into m1;m2;m3;m4;m5;m6;m7, with six separators and none at
    // either end.
    String key = "";
    key += this.getKeyMember(this.getTenantNo());
    key += ";" + this.getKeyMember(this.getWebappNm());
    key += ";" + this.getKeyMember(this.getWebappInstanceNm());
    key += ";" + this.getKeyMember(this.getWebappVersionNo());
    key += ";" + this.getKeyMember(this.getWebappClientNm());
    key += ";" + this.getKeyMember(this.getWebappClientVersionNo());
    key += ";" + this.getKeyMember(this.getParamNm());
    return key;
  }

}
