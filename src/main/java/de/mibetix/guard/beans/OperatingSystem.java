/*
 * Holds one operating system row per tenant, as a TRow subclass, with a name, version text and two
 * integer attributes. getKey uses only the tenant number and the name, so the version, osVariant
 * and osMemtype describe the row without identifying it. isEqual and copy cover all five fields.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

public class OperatingSystem extends TRow {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private String osNm;
   private String osVersion;
   /**
    * Boxed Integers, so osVariant and osMemtype may be null; isEqual compares them through
    * Utils.equals like the strings.
    */
   private Integer osVariant;
   private Integer osMemtype;

   public Integer getTenantNo() {
      return tenantNo;
   }

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public String getOsNm() {
      return osNm;
   }

   public void setOsNm(String osNm) {
      this.osNm = osNm;
   }

   public String getOsVersion() {
      return osVersion;
   }

   public void setOsVersion(String osVersion) {
      this.osVersion = osVersion;
   }

   public Integer getOsVariant() {
      return osVariant;
   }

   public void setOsVariant(Integer osVariant) {
      this.osVariant = osVariant;
   }

   public Integer getOsMemtype() {
      return osMemtype;
   }

   public void setOsMemtype(Integer osMemtype) {
      this.osMemtype = osMemtype;
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares the five fields in declaration order and returns false at the first mismatch;
    * comparable must not be null.
    */
   public boolean isEqual(OperatingSystem comparable) {
      if (!Utils.equals(this.getTenantNo(), comparable.getTenantNo())) return false;
      if (!Utils.equals(this.getOsNm(), comparable.getOsNm())) return false;
      if (!Utils.equals(this.getOsVersion(), comparable.getOsVersion())) return false;
      if (!Utils.equals(this.getOsVariant(), comparable.getOsVariant())) return false;
      if (!Utils.equals(this.getOsMemtype(), comparable.getOsMemtype())) return false;
      return true;
   }

   /**
    * Copies all five fields from src to dest and never reads this.
    */
   public void copy(OperatingSystem dest, OperatingSystem src) {
      dest.setTenantNo(src.getTenantNo());
      dest.setOsNm(src.getOsNm());
      dest.setOsVersion(src.getOsVersion());
      dest.setOsVariant(src.getOsVariant());
      dest.setOsMemtype(src.getOsMemtype());
   }

   @Override
   public String getKey() {
      // The key parts are tenantNo and osNm with one ";" between them, so two rows with the same
      // name but different versions share a key.
      String key = "";

      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getOsNm());

      return key;
   }

}
