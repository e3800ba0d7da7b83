/*
 * Holds one data-model row as a TRow subclass with only a tenant number and a model name. Both
 * fields form the key, and isEqual and copy handle the same two.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;

public class Datamodel extends TRow {

    private static final long serialVersionUID = 1L;

    private Integer tenantNo;
    private String datamodelNm;

    public Datamodel() {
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
        
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean isEqual(Datamodel row) {
        if (!net.taldatec.util.Utils.equals(this.getTenantNo(), row.getTenantNo())) { return false; }
        if (!net.taldatec.util.Utils.equals(this.getDatamodelNm(), row.getDatamodelNm())) { return false; }
        return true;
    }

	public void copy(Datamodel dest, Datamodel src) {
        dest.setTenantNo(src.getTenantNo());
        dest.setDatamodelNm(src.getDatamodelNm());
	}
	
    /**
     * Example: tenant 5 and name "core" give getKeyMember(5) + ";" + getKeyMember("core"). Every
     * field is part of this key, unlike the larger rows, which leave some fields out.
     */
    public String getKey() {
        String key = "";
        key += getKeyMember(getTenantNo());
        key += ";" + getKeyMember(getDatamodelNm());
        return key;
    }
	    
}
