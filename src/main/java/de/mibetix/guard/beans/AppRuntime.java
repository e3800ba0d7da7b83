/*
 * Holds one application-runtime row as a TRow subclass with six nullable boxed fields, each read
 * and written through a plain getter and setter. isEqual compares all six fields. getKey builds an
 * identity from only tenant, OS name and runtime name, so two rows can share a key yet differ in
 * version, variant or memtype. copy moves all six values between two other instances and never
 * touches the receiver.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;

public class AppRuntime extends TRow {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed types let each column hold null, so an unset value stays distinct from zero.
     */
    private Integer tenantNo;
    private String osNm;
    private String appRuntimeNm;
    private String appRuntimeVersion;
    private Integer appRuntimeVariant;
    private Integer appRuntimeMemtype;

    public AppRuntime() {
    }
    
    public Integer getTenantNo() {
        return this.tenantNo;
    }
    
    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
    }
    
    public String getOsNm() {
        return this.osNm;
    }
    
    public void setOsNm(String osNm) {
        this.osNm = osNm;
    }
    
    public String getAppRuntimeNm() {
        return this.appRuntimeNm;
    }
    
    public void setAppRuntimeNm(String appRuntimeNm) {
        this.appRuntimeNm = appRuntimeNm;
    }
    
    public String getAppRuntimeVersion() {
        return this.appRuntimeVersion;
    }
    
    public void setAppRuntimeVersion(String appRuntimeVersion) {
        this.appRuntimeVersion = appRuntimeVersion;
    }
    
    public Integer getAppRuntimeVariant() {
        return this.appRuntimeVariant;
    }
    
    public void setAppRuntimeVariant(Integer appRuntimeVariant) {
        this.appRuntimeVariant = appRuntimeVariant;
    }
    
    public Integer getAppRuntimeMemtype() {
        return this.appRuntimeMemtype;
    }
    
    public void setAppRuntimeMemtype(Integer appRuntimeMemtype) {
        this.appRuntimeMemtype = appRuntimeMemtype;
    }
        
    /**
     * The declared result is Object, so callers cast it back to AppRuntime; whether
     * CloneNotSupportedException can occur depends on TRow.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Fields are checked in declaration order and the first mismatch returns false; a null row
     * throws NullPointerException at its first getter call.
     */
    public boolean isEqual(AppRuntime row) {
        if (!net.taldatec.util.Utils.equals(this.getTenantNo(), row.getTenantNo())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getOsNm(), row.getOsNm())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getAppRuntimeNm(), row.getAppRuntimeNm())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getAppRuntimeVersion(), row.getAppRuntimeVersion())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getAppRuntimeVariant(), row.getAppRuntimeVariant())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getAppRuntimeMemtype(), row.getAppRuntimeMemtype())) { return false; }
        return true;
    }

	/**
	 * The receiver is ignored, so any AppRuntime can serve. Values are assigned by reference,
	 * which is harmless for immutable Integer and String.
	 */
	public void copy(AppRuntime dest, AppRuntime src) {
        dest.setTenantNo(src.getTenantNo());
        dest.setOsNm(src.getOsNm());
        dest.setAppRuntimeNm(src.getAppRuntimeNm());
        dest.setAppRuntimeVersion(src.getAppRuntimeVersion());
        dest.setAppRuntimeVariant(src.getAppRuntimeVariant());
        dest.setAppRuntimeMemtype(src.getAppRuntimeMemtype());
	}
	
    /**
     * Example: tenant 7, OS "linux" and runtime "jre" give getKeyMember(7) + ";" +
     * getKeyMember("linux") + ";" + getKeyMember("jre"), which is three parts with two separators.
     */
    public String getKey() {
        String key = "";
        key += getKeyMember(getTenantNo());
        key += ";" + getKeyMember(getOsNm());
        key += ";" + getKeyMember(getAppRuntimeNm());
        return key;
    }
	    
}
