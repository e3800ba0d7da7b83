/*
 * Holds one site row for a tenant and customer, as a TRow subclass, with a tenant number, customer
 * code, site code and site name. The key is built from the tenant, customer and site code, so the
 * site name can change without changing the row's identity, while isEqual and copy cover all four
 * fields.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

public class GuardSite extends TRow {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private String customerCd;
   private String siteCd;
   private String siteNm;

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

   public String getSiteCd() {
      return siteCd;
   }

   public void setSiteCd(String siteCd) {
      this.siteCd = siteCd;
   }

   public String getSiteNm() {
      return siteNm;
   }

   public void setSiteNm(String siteNm) {
      this.siteNm = siteNm;
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Walks all four fields with Utils.equals, tenant first, and stops at the first difference; a
    * null comparable throws NullPointerException.
    */
   public boolean isEqual(GuardSite comparable) {
      if (!Utils.equals(this.getTenantNo(), comparable.getTenantNo())) return false;
      if (!Utils.equals(this.getCustomerCd(), comparable.getCustomerCd())) return false;
      if (!Utils.equals(this.getSiteCd(), comparable.getSiteCd())) return false;
      if (!Utils.equals(this.getSiteNm(), comparable.getSiteNm())) return false;
      return true;
   }

   /**
    * Uses only its arguments, not this, and moves all four fields from src to dest.
    */
   public void copy(GuardSite dest, GuardSite src) {
      dest.setTenantNo(src.getTenantNo());
      dest.setCustomerCd(src.getCustomerCd());
      dest.setSiteCd(src.getSiteCd());
      dest.setSiteNm(src.getSiteNm());
   }

   @Override
   public String getKey() {
      // The key parts are tenantNo, customerCd and siteCd joined by two ";" separators; siteNm is
      // left out.
      String key = "";

      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCustomerCd());
      key += ";" + this.getKeyMember(getSiteCd());

      return key;
   }

}
