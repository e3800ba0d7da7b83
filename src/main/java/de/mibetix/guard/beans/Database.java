/*
 * Holds one database row as a TRow subclass: tenant, customer, site and station codes, service and
 * database names, plus a data model name and version number. getKey joins the first six fields
 * with semicolons, while isEqual and copy cover all eight. The data model assignment can therefore
 * change without changing the row's key. With equal values, the first five key parts match those
 * of DatabaseService.getKey.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;

public class Database extends TRow {

    private static final long serialVersionUID = 1L;

    private Integer tenantNo;
    private String customerCd;
    private String siteCd;
    private String stationCd;
    private String databaseServiceNm;
    private String databaseNm;
    /**
     * This name, together with datamodelVersionNo, mirrors the two non-tenant fields of
     * DatamodelVersion; neither field is part of this row's key.
     */
    private String datamodelNm;
    private Integer datamodelVersionNo;

    public Database() {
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
    
    public String getDatabaseNm() {
        return this.databaseNm;
    }
    
    public void setDatabaseNm(String databaseNm) {
        this.databaseNm = databaseNm;
    }
    
    public String getDatamodelNm() {
        return this.datamodelNm;
    }
    
    public void setDatamodelNm(String datamodelNm) {
        this.datamodelNm = datamodelNm;
    }
    
    public Integer getDatamodelVersionNo() {
        return this.datamodelVersionNo;
    }
    
    public void setDatamodelVersionNo(Integer datamodelVersionNo) {
        this.datamodelVersionNo = datamodelVersionNo;
    }
        
    /**
     * Returns Object, so a caller that wants a Database must cast.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Makes eight comparisons in field order and stops at the first difference; a null argument
     * fails with NullPointerException before any comparison is made.
     */
    public boolean isEqual(Database row) {
        if (!net.taldatec.util.Utils.equals(this.getTenantNo(), row.getTenantNo())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getCustomerCd(), row.getCustomerCd())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getSiteCd(), row.getSiteCd())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getStationCd(), row.getStationCd())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getDatabaseServiceNm(), row.getDatabaseServiceNm())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getDatabaseNm(), row.getDatabaseNm())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getDatamodelNm(), row.getDatamodelNm())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getDatamodelVersionNo(), row.getDatamodelVersionNo())) { return false; }
        return true;
    }

	/**
	 * The receiver is not used. dest and src may be the same object, in which case each field is
	 * simply set to its own value.
	 */
	public void copy(Database dest, Database src) {
        dest.setTenantNo(src.getTenantNo());
        dest.setCustomerCd(src.getCustomerCd());
        dest.setSiteCd(src.getSiteCd());
        dest.setStationCd(src.getStationCd());
        dest.setDatabaseServiceNm(src.getDatabaseServiceNm());
        dest.setDatabaseNm(src.getDatabaseNm());
        dest.setDatamodelNm(src.getDatamodelNm());
        dest.setDatamodelVersionNo(src.getDatamodelVersionNo());
	}
	
    /**
     * Example: tenant 1, customer "C1", site "S1", station "ST", service "svc" and database "main"
     * give six getKeyMember results with five semicolons. A different datamodelNm or version
     * leaves this string unchanged.
     */
    public String getKey() {
        String key = "";
        key += getKeyMember(getTenantNo());
        key += ";" + getKeyMember(getCustomerCd());
        key += ";" + getKeyMember(getSiteCd());
        key += ";" + getKeyMember(getStationCd());
        key += ";" + getKeyMember(getDatabaseServiceNm());
        key += ";" + getKeyMember(getDatabaseNm());
        return key;
    }
	    
}
