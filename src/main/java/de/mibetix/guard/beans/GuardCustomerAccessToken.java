/*
 * Holds one row linking an access token string and its Date timestamp to a customer code and to
 * web application, instance and client names, on the TRow base. getKey uses only the tenant and
 * the token itself. The timestamp, the customer and the web application fields can therefore
 * change under the same key, and isEqual then reports that as a difference.
 */
package de.mibetix.guard.beans;

import java.util.Date;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

public class GuardCustomerAccessToken extends TRow {

  private final static long serialVersionUID = 1L;

  private Integer tenantNo;

  private String accessToken;

  /**
   * A mutable Date: the setter stores the reference it receives, and copy passes that same
   * reference on. Two rows can therefore share one Date object, and a change made through either
   * row shows in both.
   */
  private Date accessTokenTs;

  private String customerCd;

  private String webappNm;

  private String webappInstanceNm;

  private String webappClientNm;

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public String getAccessToken() {
    return this.accessToken;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public Date getAccessTokenTs() {
    return this.accessTokenTs;
  }

  public void setAccessTokenTs(Date accessTokenTs) {
    this.accessTokenTs = accessTokenTs;
  }

  public String getCustomerCd() {
    return this.customerCd;
  }

  public void setCustomerCd(String customerCd) {
    this.customerCd = customerCd;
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

  public String getWebappClientNm() {
    return this.webappClientNm;
  }

  public void setWebappClientNm(String webappClientNm) {
    this.webappClientNm = webappClientNm;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /**
   * Compares the seven fields in order through Utils.equals and returns false at the first
   * mismatch; how two Date values compare is left to Utils.equals. A null argument throws
   * NullPointerException on the first getter.
   */
  public boolean isEqual(GuardCustomerAccessToken another) {
    if (!Utils.equals(this.getTenantNo(), another.getTenantNo())) {
      return false;
    }
    if (!Utils.equals(this.getAccessToken(), another.getAccessToken())) {
      return false;
    }
    if (!Utils.equals(this.getAccessTokenTs(), another.getAccessTokenTs())) {
      return false;
    }
    if (!Utils.equals(this.getCustomerCd(), another.getCustomerCd())) {
      return false;
    }
    if (!Utils.equals(this.getWebappNm(), another.getWebappNm())) {
      return false;
    }
    if (!Utils.equals(this.getWebappInstanceNm(), another.getWebappInstanceNm())) {
      return false;
    }
    if (!Utils.equals(this.getWebappClientNm(), another.getWebappClientNm())) {
      return false;
    }
    return true;
  }

  public void copy(GuardCustomerAccessToken to, GuardCustomerAccessToken from) {
    to.setTenantNo(from.getTenantNo());
    to.setAccessToken(from.getAccessToken());
    to.setAccessTokenTs(from.getAccessTokenTs());
    to.setCustomerCd(from.getCustomerCd());
    to.setWebappNm(from.getWebappNm());
    to.setWebappInstanceNm(from.getWebappInstanceNm());
    to.setWebappClientNm(from.getWebappClientNm());
  }

  @Override
  public String getKey() {
    String key = "";
    // Two key members give the shape m1;m2, with the tenant's part before the token's part.
    key += this.getKeyMember(this.getTenantNo());
    key += ";" + this.getKeyMember(this.getAccessToken());
    return key;
  }

}
