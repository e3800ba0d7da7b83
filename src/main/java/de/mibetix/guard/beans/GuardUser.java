/*
 * Holds one login row for a tenant, as a TRow subclass, with a tenant number, login name, password
 * and tenant admin flag. getKey identifies a user by tenant and login name, while isEqual and copy
 * include the password and the flag as well.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

public class GuardUser extends TRow {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private String loginNm;
   private String password;
   /**
    * Boxed Boolean, so it can be null as well as true or false; isEqual compares it through
    * Utils.equals like the other fields.
    */
   private Boolean tenantAdmin;

   public Integer getTenantNo() {
      return tenantNo;
   }

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public String getLoginNm() {
      return loginNm;
   }

   public void setLoginNm(String loginNm) {
      this.loginNm = loginNm;
   }

   public String getPassword() {
      return password;
   }

   public void setPassword(String password) {
      this.password = password;
   }

   public Boolean getTenantAdmin() {
      return tenantAdmin;
   }

   public void setTenantAdmin(Boolean tenantAdmin) {
      this.tenantAdmin = tenantAdmin;
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares the four fields in declaration order and stops at the first difference; comparable
    * must not be null.
    */
   public boolean isEqual(GuardUser comparable) {
      if (!Utils.equals(this.getTenantNo(), comparable.getTenantNo())) return false;
      if (!Utils.equals(this.getLoginNm(), comparable.getLoginNm())) return false;
      if (!Utils.equals(this.getPassword(), comparable.getPassword())) return false;
      if (!Utils.equals(this.getTenantAdmin(), comparable.getTenantAdmin())) return false;
      return true;
   }

   public void copy(GuardUser dest, GuardUser src) {
      dest.setTenantNo(src.getTenantNo());
      dest.setLoginNm(src.getLoginNm());
      dest.setPassword(src.getPassword());
      dest.setTenantAdmin(src.getTenantAdmin());
   }

   @Override
   public String getKey() {
      // Only tenantNo and loginNm form the key, so a password or admin change leaves the key
      // unchanged while isEqual returns false.
      String key = "";

      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getLoginNm());

      return key;
   }

}
