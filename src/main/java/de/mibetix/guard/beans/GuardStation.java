/*
 * Holds one station row as a TRow subclass: a tenant number, customer, site and station codes, a
 * station name, four info texts, an operating system name and a unique id. getKey builds identity
 * from the tenant, customer, site and station codes, while isEqual and copy handle all eleven
 * fields. A change to any descriptive field is therefore visible to isEqual without moving the row
 * to a new key.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

public class GuardStation extends TRow {

   private static final long serialVersionUID = 1L;

   /**
    * The first four fields form the key in getKey; the seven after them are descriptive data that
    * only isEqual and copy look at.
    */
   private Integer tenantNo;
   private String customerCd;
   private String siteCd;
   private String stationCd;
   private String stationNm;
   private String infoProvider;
   private String infoContact;
   private String infoContract;
   private String infoParentHostNm;
   /**
    * Plain text; nothing in this class checks it against an OperatingSystem row.
    */
   private String osNm;
   /**
    * Takes no part in getKey, so it does not identify the row for key purposes; isEqual and copy
    * treat it like any other field.
    */
   private String uniqueId;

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

   public String getStationCd() {
      return stationCd;
   }

   public void setStationCd(String stationCd) {
      this.stationCd = stationCd;
   }

   public String getStationNm() {
      return stationNm;
   }

   public void setStationNm(String stationNm) {
      this.stationNm = stationNm;
   }

   public String getInfoProvider() {
      return infoProvider;
   }

   public void setInfoProvider(String infoProvider) {
      this.infoProvider = infoProvider;
   }

   public String getInfoContact() {
      return infoContact;
   }

   public void setInfoContact(String infoContact) {
      this.infoContact = infoContact;
   }

   public String getInfoContract() {
      return infoContract;
   }

   public void setInfoContract(String infoContract) {
      this.infoContract = infoContract;
   }

   public String getInfoParentHostNm() {
      return infoParentHostNm;
   }

   public void setInfoParentHostNm(String infoParentHostNm) {
      this.infoParentHostNm = infoParentHostNm;
   }

   public String getOsNm() {
      return osNm;
   }

   public void setOsNm(String osNm) {
      this.osNm = osNm;
   }

   public String getUniqueId() {
      return uniqueId;
   }

   public void setUniqueId(String uniqueId) {
      this.uniqueId = uniqueId;
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Checks the eleven fields in declaration order and returns false at the first mismatch under
    * Utils.equals, so a differing tenant is found without comparing the rest; comparable must not
    * be null.
    */
   public boolean isEqual(GuardStation comparable) {
      if (!Utils.equals(this.getTenantNo(), comparable.getTenantNo())) return false;
      if (!Utils.equals(this.getCustomerCd(), comparable.getCustomerCd())) return false;
      if (!Utils.equals(this.getSiteCd(), comparable.getSiteCd())) return false;
      if (!Utils.equals(this.getStationCd(), comparable.getStationCd())) return false;
      if (!Utils.equals(this.getStationNm(), comparable.getStationNm())) return false;
      if (!Utils.equals(this.getInfoProvider(), comparable.getInfoProvider())) return false;
      if (!Utils.equals(this.getInfoContact(), comparable.getInfoContact())) return false;
      if (!Utils.equals(this.getInfoContract(), comparable.getInfoContract())) return false;
      if (!Utils.equals(this.getInfoParentHostNm(), comparable.getInfoParentHostNm())) return false;
      if (!Utils.equals(this.getOsNm(), comparable.getOsNm())) return false;
      if (!Utils.equals(this.getUniqueId(), comparable.getUniqueId())) return false;
      return true;
   }

   /**
    * Copies all eleven fields from src to dest by reference and never touches this. A new field
    * must be added here and in isEqual, and also in getKey if it belongs to the identity.
    */
   public void copy(GuardStation dest, GuardStation src) {
      dest.setTenantNo(src.getTenantNo());
      dest.setCustomerCd(src.getCustomerCd());
      dest.setSiteCd(src.getSiteCd());
      dest.setStationCd(src.getStationCd());
      dest.setStationNm(src.getStationNm());
      dest.setInfoProvider(src.getInfoProvider());
      dest.setInfoContact(src.getInfoContact());
      dest.setInfoContract(src.getInfoContract());
      dest.setInfoParentHostNm(src.getInfoParentHostNm());
      dest.setOsNm(src.getOsNm());
      dest.setUniqueId(src.getUniqueId());
   }

   @Override
   public String getKey() {
      // Four key members, tenantNo, customerCd, siteCd and stationCd, joined by three ";"
      // separators; stationNm and every field after it stay out.
      String key = "";

      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCustomerCd());
      key += ";" + this.getKeyMember(getSiteCd());
      key += ";" + this.getKeyMember(getStationCd());

      return key;
   }

}
