/*
 * Holds one database-service row as a TRow subclass identified by tenant, customer, site, station
 * and service name, with a variant number as its only non-key field. isEqual and copy handle all
 * six fields, and getKey joins the five identifying ones with semicolons. Database.getKey begins
 * with the same five members in the same order, so a database key built from equal values starts
 * with this row's key.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;

public class DatabaseService extends TRow {

    private static final long serialVersionUID = 1L;

    private Integer tenantNo;
    private String customerCd;
    private String siteCd;
    private String stationCd;
    private String databaseServiceNm;
    /**
     * The only field outside the key, so two rows that differ only in variant share a key while
     * isEqual returns false.
     */
    private Integer databaseServiceVariant;

    public DatabaseService() {
    }
    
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
    
    public String getSiteCd() {
        return this.siteCd;
    }
    
    public void setSiteCd(String siteCd) {
        this.siteCd = siteCd;
    }
    
    public String getStationCd() {
        return this.stationCd;
    }
    
    public void setStationCd(String stationCd) {
        this.stationCd = stationCd;
    }
    
    public String getDatabaseServiceNm() {
        return this.databaseServiceNm;
    }
    
    public void setDatabaseServiceNm(String databaseServiceNm) {
        this.databaseServiceNm = databaseServiceNm;
    }
    
    public Integer getDatabaseServiceVariant() {
        return this.databaseServiceVariant;
    }
    
    public void setDatabaseServiceVariant(Integer databaseServiceVariant) {
        this.databaseServiceVariant = databaseServiceVariant;
    }
        
    /**
     * Returns Object, so the call site casts to DatabaseService.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns true only when all six pairs pass Utils.equals; the first failing pair ends the
     * check.
     */
    public boolean isEqual(DatabaseService row) {
        if (!net.taldatec.util.Utils.equals(this.getTenantNo(), row.getTenantNo())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getCustomerCd(), row.getCustomerCd())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getSiteCd(), row.getSiteCd())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getStationCd(), row.getStationCd())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getDatabaseServiceNm(), row.getDatabaseServiceNm())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getDatabaseServiceVariant(), row.getDatabaseServiceVariant())) { return false; }
        return true;
    }

	/**
	 * Works only through the two parameters, never this; both must be non-null or a
	 * NullPointerException is thrown.
	 */
	public void copy(DatabaseService dest, DatabaseService src) {
        dest.setTenantNo(src.getTenantNo());
        dest.setCustomerCd(src.getCustomerCd());
        dest.setSiteCd(src.getSiteCd());
        dest.setStationCd(src.getStationCd());
        dest.setDatabaseServiceNm(src.getDatabaseServiceNm());
        dest.setDatabaseServiceVariant(src.getDatabaseServiceVariant());
	}
	
    /**
     * Example: tenant 4, "C9", "S2", "ST1" and "svc" yield five key members joined by four
     * semicolons.
     */
    public String getKey() {
        String key = "";
        key += getKeyMember(getTenantNo());
        key += ";" + getKeyMember(getCustomerCd());
        key += ";" + getKeyMember(getSiteCd());
        key += ";" + getKeyMember(getStationCd());
        key += ";" + getKeyMember(getDatabaseServiceNm());
        return key;
    }
	    
}
