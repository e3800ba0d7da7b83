/*
 * Holds one container row as a TRow subclass that carries tenant, OS name and runtime name
 * alongside the container's name, version, variant and a memtype. isEqual compares all seven
 * fields, copy moves all seven from src to dest, and getKey joins four of them with semicolons.
 * The key starts with the same three members that AppRuntime.getKey uses, so a container key built
 * from the same tenant, OS and runtime values shares that prefix.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;

public class Container extends TRow {

    private static final long serialVersionUID = 1L;

    private Integer tenantNo;
    private String osNm;
    private String appRuntimeNm;
    private String containerNm;
    private String containerVersion;
    private Integer containerVariant;
    /**
     * Named after the runtime rather than the container, yet it is compared and copied like every
     * other field and is left out of the key.
     */
    private Integer appRuntimeMemtype;

    public Container() {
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
    
    public String getContainerNm() {
        return this.containerNm;
    }
    
    public void setContainerNm(String containerNm) {
        this.containerNm = containerNm;
    }
    
    public String getContainerVersion() {
        return this.containerVersion;
    }
    
    public void setContainerVersion(String containerVersion) {
        this.containerVersion = containerVersion;
    }
    
    public Integer getContainerVariant() {
        return this.containerVariant;
    }
    
    public void setContainerVariant(Integer containerVariant) {
        this.containerVariant = containerVariant;
    }
    
    public Integer getAppRuntimeMemtype() {
        return this.appRuntimeMemtype;
    }
    
    public void setAppRuntimeMemtype(Integer appRuntimeMemtype) {
        this.appRuntimeMemtype = appRuntimeMemtype;
    }
        
    /**
     * Declared with an Object result, so callers cast the result back to Container.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * The order of checks only decides how soon a mismatch returns. The result is true only when
     * all seven pairs match according to Utils.equals.
     */
    public boolean isEqual(Container row) {
        if (!net.taldatec.util.Utils.equals(this.getTenantNo(), row.getTenantNo())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getOsNm(), row.getOsNm())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getAppRuntimeNm(), row.getAppRuntimeNm())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getContainerNm(), row.getContainerNm())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getContainerVersion(), row.getContainerVersion())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getContainerVariant(), row.getContainerVariant())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getAppRuntimeMemtype(), row.getAppRuntimeMemtype())) { return false; }
        return true;
    }

	/**
	 * Seven setter calls mirror the seven fields. A field added to the class must also be added
	 * here and in isEqual, or copies and comparisons will skip it.
	 */
	public void copy(Container dest, Container src) {
        dest.setTenantNo(src.getTenantNo());
        dest.setOsNm(src.getOsNm());
        dest.setAppRuntimeNm(src.getAppRuntimeNm());
        dest.setContainerNm(src.getContainerNm());
        dest.setContainerVersion(src.getContainerVersion());
        dest.setContainerVariant(src.getContainerVariant());
        dest.setAppRuntimeMemtype(src.getAppRuntimeMemtype());
	}
	
    /**
     * Version, variant and memtype are left out, so changing them keeps the key the same. Example:
     * tenant 2, "linux", "jre" and "web" yield four getKeyMember results joined by three
     * semicolons.
     */
    public String getKey() {
        String key = "";
        key += getKeyMember(getTenantNo());
        key += ";" + getKeyMember(getOsNm());
        key += ";" + getKeyMember(getAppRuntimeNm());
        key += ";" + getKeyMember(getContainerNm());
        return key;
    }
	    
}
