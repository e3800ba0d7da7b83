/*
 * Holds one row of a tenant number and a customer code on the TRow base. Both fields form the key,
 * so getKey and isEqual cover exactly the same values.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

public class GuardCustomer extends TRow {

  private final static long serialVersionUID = 1L;

  private Integer tenantNo;

  private String customerCd;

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

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /**
   * Returns false as soon as one of the two fields differs under Utils.equals.
   */
  public boolean isEqual(GuardCustomer another) {
    if (!Utils.equals(this.getTenantNo(), another.getTenantNo())) {
      return false;
    }
    if (!Utils.equals(this.getCustomerCd(), another.getCustomerCd())) {
      return false;
    }
    return true;
  }

  public void copy(GuardCustomer to, GuardCustomer from) {
    to.setTenantNo(from.getTenantNo());
    to.setCustomerCd(from.getCustomerCd());
  }

  @Override
  public String getKey() {
    // Yields the shape m1;m2, each part from getKeyMember, with the tenant first.
    String key = "";
    key += this.getKeyMember(this.getTenantNo());
    key += ";" + this.getKeyMember(this.getCustomerCd());
    return key;
  }

}
