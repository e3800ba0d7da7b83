/*
 * Holds one row of settings for a named FTP backup space on the TRow base: provider and contract
 * text, limitMb, host, user name and a password field stored as a string. getKey identifies the
 * row by tenant and space name only. All other settings can therefore change without changing the
 * key, and isEqual is what detects such a change.
 */
package de.mibetix.guard.beans;

import net.taldatec.transaction.TRow;
import net.taldatec.util.Utils;

public class FtpBackupSpace extends TRow {

  private final static long serialVersionUID = 1L;

  private Integer tenantNo;

  private String ftpBackupSpaceNm;

  private String provider;

  private String contract;

  private Integer limitMb;

  private String ftpHostNm;

  private String ftpUserNm;

  /**
   * Held as an opaque string: no code here encodes, hashes or checks it. The setters and copy pass
   * it through unchanged, and isEqual compares it like any other field.
   */
  private String ftpPasswordBase64Sha256;

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public String getFtpBackupSpaceNm() {
    return this.ftpBackupSpaceNm;
  }

  public void setFtpBackupSpaceNm(String ftpBackupSpaceNm) {
    this.ftpBackupSpaceNm = ftpBackupSpaceNm;
  }

  public String getProvider() {
    return this.provider;
  }

  public void setProvider(String provider) {
    this.provider = provider;
  }

  public String getContract() {
    return this.contract;
  }

  public void setContract(String contract) {
    this.contract = contract;
  }

  public Integer getLimitMb() {
    return this.limitMb;
  }

  public void setLimitMb(Integer limitMb) {
    this.limitMb = limitMb;
  }

  public String getFtpHostNm() {
    return this.ftpHostNm;
  }

  public void setFtpHostNm(String ftpHostNm) {
    this.ftpHostNm = ftpHostNm;
  }

  public String getFtpUserNm() {
    return this.ftpUserNm;
  }

  public void setFtpUserNm(String ftpUserNm) {
    this.ftpUserNm = ftpUserNm;
  }

  public String getFtpPasswordBase64Sha256() {
    return this.ftpPasswordBase64Sha256;
  }

  public void setFtpPasswordBase64Sha256(String ftpPasswordBase64Sha256) {
    this.ftpPasswordBase64Sha256 = ftpPasswordBase64Sha256;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /**
   * Compares the eight fields in declaration order through Utils.equals and returns false at the
   * first mismatch, so two rows with equal keys can still be unequal here. A null argument throws
   * NullPointerException on the first getter.
   */
  public boolean isEqual(FtpBackupSpace another) {
    if (!Utils.equals(this.getTenantNo(), another.getTenantNo())) {
      return false;
    }
    if (!Utils.equals(this.getFtpBackupSpaceNm(), another.getFtpBackupSpaceNm())) {
      return false;
    }
    if (!Utils.equals(this.getProvider(), another.getProvider())) {
      return false;
    }
    if (!Utils.equals(this.getContract(), another.getContract())) {
      return false;
    }
    if (!Utils.equals(this.getLimitMb(), another.getLimitMb())) {
      return false;
    }
    if (!Utils.equals(this.getFtpHostNm(), another.getFtpHostNm())) {
      return false;
    }
    if (!Utils.equals(this.getFtpUserNm(), another.getFtpUserNm())) {
      return false;
    }
    if (!Utils.equals(this.getFtpPasswordBase64Sha256(), another.getFtpPasswordBase64Sha256())) {
      return false;
    }
    return true;
  }

  /**
   * Sets all eight fields of to from the getters of from, including the password field. The
   * receiver itself is not touched unless it is passed as one of the arguments.
   */
  public void copy(FtpBackupSpace to, FtpBackupSpace from) {
    to.setTenantNo(from.getTenantNo());
    to.setFtpBackupSpaceNm(from.getFtpBackupSpaceNm());
    to.setProvider(from.getProvider());
    to.setContract(from.getContract());
    to.setLimitMb(from.getLimitMb());
    to.setFtpHostNm(from.getFtpHostNm());
    to.setFtpUserNm(from.getFtpUserNm());
    to.setFtpPasswordBase64Sha256(from.getFtpPasswordBase64Sha256());
  }

  @Override
  public String getKey() {
    // Two key members give one semicolon, in the shape m1;m2, where each part is what getKeyMember
    // returns.
    String key = "";
    key += this.getKeyMember(this.getTenantNo());
    key += ";" + this.getKeyMember(this.getFtpBackupSpaceNm());
    return key;
  }

}
