package de.mibetix.catalog;

import java.io.Serializable;

public class SqlType implements Serializable {

	private static final long serialVersionUID = 1L;

	/** a java.sql.Types value */
	private int type;
	private Integer length;
	private Integer precision;

	public SqlType(int type, Integer length, Integer precision) {
		this.type = type;
		this.length = length;
		this.precision = precision;
	}

	public int getType() {
		return this.type;
	}

	public Integer getLength() {
		return this.length;
	}

	public Integer getPrecision() {
		return this.precision;
	}
}
