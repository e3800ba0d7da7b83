/*
 * Holds one tenant row, its number and name, as a TRow subclass; getKey uses the number alone, and
 * isEqual and copy cover both fields.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

public class GuardTenant extends TRow {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private String tenantNm;

   public Integer getTenantNo() {
      return tenantNo;
   }

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public String getTenantNm() {
      return tenantNm;
   }

   public void setTenantNm(String tenantNm) {
      this.tenantNm = tenantNm;
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares tenantNo and then tenantNm and returns false at the first mismatch; comparable must
    * not be null.
    */
   public boolean isEqual(GuardTenant comparable) {
      if (!Utils.equals(this.getTenantNo(), comparable.getTenantNo())) return false;
      if (!Utils.equals(this.getTenantNm(), comparable.getTenantNm())) return false;
      return true;
   }

   public void copy(GuardTenant dest, GuardTenant src) {
      dest.setTenantNo(src.getTenantNo());
      dest.setTenantNm(src.getTenantNm());
   }

   @Override
   public String getKey() {
      // The key is the tenant number alone, with no separator, so renaming a tenant keeps its key.
      String key = "";

      key += this.getKeyMember(getTenantNo());

      return key;
   }

}
