/*
 * Looks up the distinct target version numbers of the version scripts whose source version is the
 * datamodel version registered for one tenant, schema hash and datamodel name. The three setters
 * must be called before executeSQL. executeSQL joins the script table, whose name it takes from
 * the cache, with datamodel_version_schemas, and returns the matches as a list of strings, while
 * executeCache returns null.
 */
package de.mibetix.guard.db.transactions;

import de.mibetix.guard.beans.DatamodelVersionScript;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TRead;
import net.taldatec.transaction.TransactException;

public class TReadTargetVersions extends TRead {

	private Integer tenantNo;

	private String sourceHash;

	private String datamodelName;

	private static final long serialVersionUID = 1L;

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.taldatec.transaction.Transaction#executeSQL(java.sql.Connection,
	 * net.taldatec.transaction.Cache)
	 */
	@Override
	public Serializable executeSQL(Connection connection, Cache cache)
			throws TransactException {
		List<String> versionList = null;
		// Checked first because tenantNo is unboxed for setInt, so a null would fail there with a
		// NullPointerException instead of this error.
		if (tenantNo == null)
			throw new TransactException(14, "no tenantNo given");

		PreparedStatement ps = null;
		ResultSet resultSet = null;
		try {
			CacheTable ct = cache.getCacheTable(DatamodelVersionScript.class.getName());
			String sql = " select distinct dvs.target_version_no ";
			// The table name is concatenated because JDBC placeholders can only stand for values,
			// not identifiers.
			sql += " from " + ct.getTableName() + " dvs";
			sql += " join datamodel_version_schemas dvse ";
			sql += " on dvs.tenant_no = dvse.tenant_no ";
			sql += " and dvs.datamodel_nm = dvse.datamodel_nm ";
			sql += " and dvs.source_version_no = dvse.datamodel_version_no ";
			sql += " where dvse.tenant_no = ? and dvse.schema_hash = ? and dvse.datamodel_nm = ?";
			System.err.println("SQL: " + sql);
			ps = connection.prepareStatement(sql);

			// Positions start at 1 and must follow the placeholder order in the where clause:
			// tenant, then hash, then name.
			int qp = 1;
			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, sourceHash);
			ps.setString(qp++, datamodelName);
			resultSet = ps.executeQuery();
			// Created only after the query succeeds, so when no row matches an empty list is
			// returned, not null.
			versionList = new ArrayList<String>();
			while (resultSet.next()) {
				versionList.add(resultSet.getString(1));
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new TransactException(ex);
		} finally {
			// The result set is closed before its statement, and both helpers swallow SQLException
			// so cleanup cannot replace an exception already thrown.
			this.close(resultSet);
			this.close(ps);
		}

		// The cast holds because ArrayList is Serializable.
		return (Serializable) versionList;
	}

	/**
	 * Schließt ein PreparedStatement und ignoriert Fehler
	 * 
	 * @param ps
	 *            PreparedStatement
	 */
	protected void close(PreparedStatement ps) {
		if (ps != null) {
			try {
				ps.close();
			} catch (SQLException e) {
				;
			}
		}
	}

	/**
	 * Schließt ein ResultSet und ignoriert Fehler
	 * 
	 * @param resultSet
	 *            ResultSet
	 */
	protected void close(ResultSet resultSet) {
		if (resultSet != null) {
			try {
				resultSet.close();
			} catch (SQLException e) {
				;
			}
		}
	}

	public Integer getTenantNo() {
		return tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.taldatec.transaction.Transaction#executeCache(net.taldatec.transaction. Cache)
	 */
	@Override
	public Serializable executeCache(Cache cache) throws TransactException {
		return null;
	}

	public String getSourceHash() {
		return sourceHash;
	}

	public void setSourceHash(String sourceHash) {
		this.sourceHash = sourceHash;
	}

	public String getDatamodelName() {
		return datamodelName;
	}

	public void setDatamodelName(String datamodelName) {
		this.datamodelName = datamodelName;
	}
}
