/*
 * Holds one row that names a webapp instance for a tenant and customer, as a TRow subclass, with a
 * tenant number, customer code, webapp name and instance name. All four fields take part in
 * isEqual, copy and getKey, and getKey orders them from the tenant down to the instance name.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

public class GuardCustomerWebappInstance extends TRow {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private String customerCd;
   private String webappNm;
   private String webappInstanceNm;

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

   public String getWebappNm() {
      return webappNm;
   }

   public void setWebappNm(String webappNm) {
      this.webappNm = webappNm;
   }

   public String getWebappInstanceNm() {
      return webappInstanceNm;
   }

   public void setWebappInstanceNm(String webappInstanceNm) {
      this.webappInstanceNm = webappInstanceNm;
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Returns true only if all four fields match under Utils.equals; it checks the tenant first and
    * stops at the first difference, and comparable must be non-null.
    */
   public boolean isEqual(GuardCustomerWebappInstance comparable) {
      if (!Utils.equals(this.getTenantNo(), comparable.getTenantNo())) return false;
      if (!Utils.equals(this.getCustomerCd(), comparable.getCustomerCd())) return false;
      if (!Utils.equals(this.getWebappNm(), comparable.getWebappNm())) return false;
      if (!Utils.equals(this.getWebappInstanceNm(), comparable.getWebappInstanceNm())) return false;
      return true;
   }

   /**
    * Reads nothing from this, so any instance can copy src's four fields into dest.
    */
   public void copy(GuardCustomerWebappInstance dest, GuardCustomerWebappInstance src) {
      dest.setTenantNo(src.getTenantNo());
      dest.setCustomerCd(src.getCustomerCd());
      dest.setWebappNm(src.getWebappNm());
      dest.setWebappInstanceNm(src.getWebappInstanceNm());
   }

   @Override
   public String getKey() {
      // Key members run tenantNo, customerCd, webappNm, webappInstanceNm with ";" between them;
      // for tenant 3 the key is getKeyMember(3) followed by three parts, each prefixed with ";".
      String key = "";

      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCustomerCd());
      key += ";" + this.getKeyMember(getWebappNm());
      key += ";" + this.getKeyMember(getWebappInstanceNm());

      return key;
   }

}
