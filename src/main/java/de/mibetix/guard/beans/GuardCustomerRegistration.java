/*
 * Holds one row linking a tenant number, a customer code and a customer email, as a TRow subclass.
 * isEqual, copy and getKey all cover the same three fields, so no field sits outside the key.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

public class GuardCustomerRegistration extends TRow {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private String customerCd;
   private String customerEmail;

   public Integer getTenantNo() {
      return tenantNo;
   }

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public String getCustomerCd() {
      return customerCd;
   }

   public void setCustomerCd(String customerCd) {
      this.customerCd = customerCd;
   }

   public String getCustomerEmail() {
      return customerEmail;
   }

   public void setCustomerEmail(String customerEmail) {
      this.customerEmail = customerEmail;
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares tenantNo, customerCd and customerEmail in that order and returns false at the first
    * mismatch; a null comparable throws NullPointerException.
    */
   public boolean isEqual(GuardCustomerRegistration comparable) {
      if (!Utils.equals(this.getTenantNo(), comparable.getTenantNo())) return false;
      if (!Utils.equals(this.getCustomerCd(), comparable.getCustomerCd())) return false;
      if (!Utils.equals(this.getCustomerEmail(), comparable.getCustomerEmail())) return false;
      return true;
   }

   /**
    * Ignores this and copies all three fields from src to dest.
    */
   public void copy(GuardCustomerRegistration dest, GuardCustomerRegistration src) {
      dest.setTenantNo(src.getTenantNo());
      dest.setCustomerCd(src.getCustomerCd());
      dest.setCustomerEmail(src.getCustomerEmail());
   }

   @Override
   public String getKey() {
      // The key joins all three fields, tenant first, with ";" separators, so a row is identified
      // by its full content rather than by a subset.
      String key = "";

      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCustomerCd());
      key += ";" + this.getKeyMember(getCustomerEmail());

      return key;
   }

}
