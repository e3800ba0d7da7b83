/*
 * Holds one row of tenant number, email and link as a TRow subclass; it is compared by isEqual,
 * copied by copy and clone, and keyed by tenant number and email only.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

public class GuardPlanet extends TRow {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private String email;
   private String link;

   public Integer getTenantNo() {
      return tenantNo;
   }

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public String getEmail() {
      return email;
   }

   public void setEmail(String email) {
      this.email = email;
   }

   public String getLink() {
      return link;
   }

   public void setLink(String link) {
      this.link = link;
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares tenantNo, email and link in order and returns false on the first mismatch;
    * comparable must not be null.
    */
   public boolean isEqual(GuardPlanet comparable) {
      if (!Utils.equals(this.getTenantNo(), comparable.getTenantNo())) return false;
      if (!Utils.equals(this.getEmail(), comparable.getEmail())) return false;
      if (!Utils.equals(this.getLink(), comparable.getLink())) return false;
      return true;
   }

   public void copy(GuardPlanet dest, GuardPlanet src) {
      dest.setTenantNo(src.getTenantNo());
      dest.setEmail(src.getEmail());
      dest.setLink(src.getLink());
   }

   @Override
   public String getKey() {
      // The link stays out of the key, so rows that differ only in link share a key while isEqual
      // reports them as different.
      String key = "";

      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getEmail());

      return key;
   }

}
