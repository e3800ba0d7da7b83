/*
 * Holds one data-model version row as a TRow subclass with tenant, model name and version number.
 * All three fields take part in isEqual, copy and getKey. With equal tenant and name, its key
 * starts with the Datamodel key, followed by one more semicolon-separated version part.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;

public class DatamodelVersion extends TRow {

    private static final long serialVersionUID = 1L;

    private Integer tenantNo;
    private String datamodelNm;
    /**
     * Boxed so a version can be left unset as null rather than forced to 0.
     */
    private Integer datamodelVersionNo;

    public DatamodelVersion() {
    }
    
    public Integer getTenantNo() {
        return this.tenantNo;
    }
    
    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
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
        
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean isEqual(DatamodelVersion row) {
        if (!net.taldatec.util.Utils.equals(this.getTenantNo(), row.getTenantNo())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getDatamodelNm(), row.getDatamodelNm())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getDatamodelVersionNo(), row.getDatamodelVersionNo())) { return false; }
        return true;
    }

	public void copy(DatamodelVersion dest, DatamodelVersion src) {
        dest.setTenantNo(src.getTenantNo());
        dest.setDatamodelNm(src.getDatamodelNm());
        dest.setDatamodelVersionNo(src.getDatamodelVersionNo());
	}
	
    /**
     * Example: tenant 5, "core" and version 3 give three members joined by two semicolons; the
     * first two match Datamodel.getKey for tenant 5 and "core".
     */
    public String getKey() {
        String key = "";
        key += getKeyMember(getTenantNo());
        key += ";" + getKeyMember(getDatamodelNm());
        key += ";" + getKeyMember(getDatamodelVersionNo());
        return key;
    }
	    
}
