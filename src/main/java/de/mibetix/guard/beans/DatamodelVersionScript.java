/*
 * Holds one row for a script step between a source and a target version of a data model for one
 * service variant, with its ordinal position and an update phase, on the TRow base. getKey
 * identifies the row by six values, so several scripts for the same version pair are told apart
 * only by scriptOrdinalPos. updatePhase is left out of the key. isEqual compares all seven fields,
 * so it also detects a changed phase on a row whose key is unchanged.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

public class DatamodelVersionScript extends TRow {

	private final static long serialVersionUID = 1L;

	private Integer tenantNo;

	private String datamodelNm;

	private Integer sourceVersionNo;

	private Integer targetVersionNo;

	private Integer databaseServiceVariant;

	private Integer scriptOrdinalPos;

	private String updatePhase;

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

	public Integer getSourceVersionNo() {
		return this.sourceVersionNo;
	}

	public void setSourceVersionNo(Integer sourceVersionNo) {
		this.sourceVersionNo = sourceVersionNo;
	}

	public Integer getTargetVersionNo() {
		return this.targetVersionNo;
	}

	public void setTargetVersionNo(Integer targetVersionNo) {
		this.targetVersionNo = targetVersionNo;
	}

	public Integer getDatabaseServiceVariant() {
		return this.databaseServiceVariant;
	}

	public void setDatabaseServiceVariant(Integer databaseServiceVariant) {
		this.databaseServiceVariant = databaseServiceVariant;
	}

	public Integer getScriptOrdinalPos() {
		return this.scriptOrdinalPos;
	}

	public void setScriptOrdinalPos(Integer scriptOrdinalPos) {
		this.scriptOrdinalPos = scriptOrdinalPos;
	}

	public String getUpdatePhase() {
		return this.updatePhase;
	}

	public void setUpdatePhase(String updatePhase) {
		this.updatePhase = updatePhase;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Walks the seven fields in declaration order and returns false at the first difference found
	 * by Utils.equals. It reaches true only when every pair matches. Passing null throws
	 * NullPointerException on the first getter.
	 */
	public boolean isEqual(DatamodelVersionScript another) {
		if (!Utils.equals(this.getTenantNo(), another.getTenantNo())) {
			return false;
		}
		if (!Utils.equals(this.getDatamodelNm(), another.getDatamodelNm())) {
			return false;
		}
		if (!Utils.equals(this.getSourceVersionNo(), another.getSourceVersionNo())) {
			return false;
		}
		if (!Utils.equals(this.getTargetVersionNo(), another.getTargetVersionNo())) {
			return false;
		}
		if (!Utils.equals(this.getDatabaseServiceVariant(), another.getDatabaseServiceVariant())) {
			return false;
		}
		if (!Utils.equals(this.getScriptOrdinalPos(), another.getScriptOrdinalPos())) {
			return false;
		}
		if (!Utils.equals(this.getUpdatePhase(), another.getUpdatePhase())) {
			return false;
		}
		return true;
	}

	/**
	 * Copies all seven values from from into to, one setter per field. The object it is called on
	 * is neither read nor changed unless it is passed as an argument.
	 */
	public void copy(DatamodelVersionScript to, DatamodelVersionScript from) {
		to.setTenantNo(from.getTenantNo());
		to.setDatamodelNm(from.getDatamodelNm());
		to.setSourceVersionNo(from.getSourceVersionNo());
		to.setTargetVersionNo(from.getTargetVersionNo());
		to.setDatabaseServiceVariant(from.getDatabaseServiceVariant());
		to.setScriptOrdinalPos(from.getScriptOrdinalPos());
		to.setUpdatePhase(from.getUpdatePhase());
	}

	@Override
	public String getKey() {
		// Builds the key from six members joined by semicolons, in the shape m1;m2;m3;m4;m5;m6,
		// with each part produced by getKeyMember. Reordering these lines changes every key string
		// this method produces.
		String key = "";
		key += this.getKeyMember(this.getTenantNo());
		key += ";" + this.getKeyMember(this.getDatamodelNm());
		key += ";" + this.getKeyMember(this.getSourceVersionNo());
		key += ";" + this.getKeyMember(this.getTargetVersionNo());
		key += ";" + this.getKeyMember(this.getDatabaseServiceVariant());
		key += ";" + this.getKeyMember(this.getScriptOrdinalPos());
		return key;
	}

}
