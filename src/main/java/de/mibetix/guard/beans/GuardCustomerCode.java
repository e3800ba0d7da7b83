/*
 * Holds one row that pairs a tenant number and customer email with a customer code and its
 * timestamp, as a TRow subclass. Rows are compared field by field with isEqual, copied with copy
 * or clone, and identified by getKey, which uses only the tenant number and the email.
 */
package de.mibetix.guard.beans;

import java.util.Date;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

public class GuardCustomerCode extends TRow {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private String customerEmail;
   private String customerCode;
   /**
    * Kept by reference: the setter, the getter and copy all pass on the same Date object, so
    * changing that object later changes it in every row that holds it.
    */
   private Date customerCodeTs;

   public Integer getTenantNo() {
      return tenantNo;
   }

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public String getCustomerEmail() {
      return customerEmail;
   }

   public void setCustomerEmail(String customerEmail) {
      this.customerEmail = customerEmail;
   }

   public String getCustomerCode() {
      return customerCode;
   }

   public void setCustomerCode(String customerCode) {
      this.customerCode = customerCode;
   }

   public Date getCustomerCodeTs() {
      return customerCodeTs;
   }

   public void setCustomerCodeTs(Date customerCodeTs) {
      this.customerCodeTs = customerCodeTs;
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Checks the four fields in declaration order through Utils.equals and returns false at the
    * first difference; comparable must not be null, since its getters are called directly.
    */
   public boolean isEqual(GuardCustomerCode comparable) {
      if (!Utils.equals(this.getTenantNo(), comparable.getTenantNo())) return false;
      if (!Utils.equals(this.getCustomerEmail(), comparable.getCustomerEmail())) return false;
      if (!Utils.equals(this.getCustomerCode(), comparable.getCustomerCode())) return false;
      if (!Utils.equals(this.getCustomerCodeTs(), comparable.getCustomerCodeTs())) return false;
      return true;
   }

   /**
    * Works only on its two arguments and never reads or writes this; dest receives src's values,
    * and the timestamp arrives as the same Date object.
    */
   public void copy(GuardCustomerCode dest, GuardCustomerCode src) {
      dest.setTenantNo(src.getTenantNo());
      dest.setCustomerEmail(src.getCustomerEmail());
      dest.setCustomerCode(src.getCustomerCode());
      dest.setCustomerCodeTs(src.getCustomerCodeTs());
   }

   @Override
   public String getKey() {
      // Only tenantNo and customerEmail go into the key, so two rows that differ only in code or
      // timestamp get the same key while isEqual still tells them apart.
      String key = "";

      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCustomerEmail());

      return key;
   }

}
