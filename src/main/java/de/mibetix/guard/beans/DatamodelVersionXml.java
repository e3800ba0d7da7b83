/*
 * Holds one row pairing a data model version with its schema hash and XML text, on the TRow base.
 * The key is built from tenant, model name and version number alone. isEqual also compares the
 * hash and the XML, so it tells whether a row with a known key has new content.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

public class DatamodelVersionXml extends TRow {

	private final static long serialVersionUID = 1L;

	private Integer tenantNo;

	private String datamodelNm;

	private Integer datamodelVersionNo;

	private String schemaHash;

	private String xml;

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

	public String getSchemaHash() {
		return this.schemaHash;
	}

	public void setSchemaHash(String schemaHash) {
		this.schemaHash = schemaHash;
	}

	public String getXml() {
		return this.xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Checks the five fields in order with Utils.equals and stops at the first mismatch.
	 */
	public boolean isEqual(DatamodelVersionXml another) {
		if (!Utils.equals(this.getTenantNo(), another.getTenantNo())) {
			return false;
		}
		if (!Utils.equals(this.getDatamodelNm(), another.getDatamodelNm())) {
			return false;
		}
		if (!Utils.equals(this.getDatamodelVersionNo(), another.getDatamodelVersionNo())) {
			return false;
		}
		if (!Utils.equals(this.getSchemaHash(), another.getSchemaHash())) {
			return false;
		}
		if (!Utils.equals(this.getXml(), another.getXml())) {
			return false;
		}
		return true;
	}

	/**
	 * Assigns every field of to from from. The receiver is unused unless it is one of the two
	 * arguments.
	 */
	public void copy(DatamodelVersionXml to, DatamodelVersionXml from) {
		to.setTenantNo(from.getTenantNo());
		to.setDatamodelNm(from.getDatamodelNm());
		to.setDatamodelVersionNo(from.getDatamodelVersionNo());
		to.setSchemaHash(from.getSchemaHash());
		to.setXml(from.getXml());
	}

	@Override
	public String getKey() {
		// Three key members give two semicolons, in the shape m1;m2;m3.
		String key = "";
		key += this.getKeyMember(this.getTenantNo());
		key += ";" + this.getKeyMember(this.getDatamodelNm());
		key += ";" + this.getKeyMember(this.getDatamodelVersionNo());
		return key;
	}

}
