/*
 * Holds one row with six values: a data model version, its service variant, a schema hash and the
 * schema XML. It builds on the TRow base, which supplies getKeyMember and whose getKey this class
 * overrides. Callers fill the row through the setters. getKey builds an identity string from the
 * first four values only, while isEqual compares all six, so two rows can share a key and still
 * differ in hash or XML.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

public class DatamodelVersionSchema extends TRow {

	private final static long serialVersionUID = 1L;

	private Integer tenantNo;

	private String datamodelNm;

	private Integer datamodelVersionNo;

	private Integer databaseServiceVariant;

	private String schemaHash;

	private String schemaXml;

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

	public Integer getDatabaseServiceVariant() {
		return this.databaseServiceVariant;
	}

	public void setDatabaseServiceVariant(Integer databaseServiceVariant) {
		this.databaseServiceVariant = databaseServiceVariant;
	}

	public String getSchemaHash() {
		return this.schemaHash;
	}

	public void setSchemaHash(String schemaHash) {
		this.schemaHash = schemaHash;
	}

	public String getSchemaXml() {
		return this.schemaXml;
	}

	public void setSchemaXml(String schemaXml) {
		this.schemaXml = schemaXml;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Compares the six fields in declaration order through Utils.equals and returns false at the
	 * first mismatch. A null argument throws NullPointerException on the first getter call.
	 */
	public boolean isEqual(DatamodelVersionSchema another) {
		if (!Utils.equals(this.getTenantNo(), another.getTenantNo())) {
			return false;
		}
		if (!Utils.equals(this.getDatamodelNm(), another.getDatamodelNm())) {
			return false;
		}
		if (!Utils.equals(this.getDatamodelVersionNo(), another.getDatamodelVersionNo())) {
			return false;
		}
		if (!Utils.equals(this.getDatabaseServiceVariant(), another.getDatabaseServiceVariant())) {
			return false;
		}
		if (!Utils.equals(this.getSchemaHash(), another.getSchemaHash())) {
			return false;
		}
		if (!Utils.equals(this.getSchemaXml(), another.getSchemaXml())) {
			return false;
		}
		return true;
	}

	/**
	 * Reads only from the from argument and writes only to the to argument, setting each of the
	 * six fields in turn. The receiver takes no part unless it is passed as one of them.
	 */
	public void copy(DatamodelVersionSchema to, DatamodelVersionSchema from) {
		to.setTenantNo(from.getTenantNo());
		to.setDatamodelNm(from.getDatamodelNm());
		to.setDatamodelVersionNo(from.getDatamodelVersionNo());
		to.setDatabaseServiceVariant(from.getDatabaseServiceVariant());
		to.setSchemaHash(from.getSchemaHash());
		to.setSchemaXml(from.getSchemaXml());
	}

	@Override
	public String getKey() {
		// Starts empty so the first member gets no leading separator. Four members give the shape
		// m1;m2;m3;m4, where each mi is what getKeyMember returns for that value.
		String key = "";
		key += this.getKeyMember(this.getTenantNo());
		key += ";" + this.getKeyMember(this.getDatamodelNm());
		key += ";" + this.getKeyMember(this.getDatamodelVersionNo());
		key += ";" + this.getKeyMember(this.getDatabaseServiceVariant());
		return key;
	}

}
