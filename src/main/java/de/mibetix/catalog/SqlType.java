/*
 * Holds a column type as a java.sql.Types number with an optional length and precision, and
 * renders it as SQL type text for a dialect.
 */
package de.mibetix.catalog;

import java.io.Serializable;
import java.sql.JDBCType;
import java.sql.Types;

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

	/** the type as dialect 1 (SQL Server) or 2 (Derby) writes it; any other dialect gets the JDBCType name */
	public String toSql(int dialect) {
		// JDBCType.valueOf throws IllegalArgumentException for a number that is no Types constant;
		// this name is the default each dialect starts from.
		String name = JDBCType.valueOf(this.type).getName();
		if (dialect == 1) {
			switch (this.type) {
			case Types.INTEGER: name = "INT"; break;
			case Types.BOOLEAN: name = "BIT"; break;
			case Types.TIMESTAMP: name = "DATETIME2"; break;
			case Types.DOUBLE: name = "FLOAT"; break;
			case Types.CLOB: case Types.LONGVARCHAR: return "VARCHAR(MAX)";
			case Types.BLOB: case Types.LONGVARBINARY: return "VARBINARY(MAX)";
			}
			// For dialect 1, a length over 8000 becomes (MAX) instead of the number: VARCHAR of
			// length 9000 gives "VARCHAR(MAX)", while length 8000 gives "VARCHAR(8000)".
			if (this.length != null && this.length > 8000) {
				return name + "(MAX)";
			}
		} else if (dialect == 2) {
			switch (this.type) {
			case Types.BIT: name = "BOOLEAN"; break;
			case Types.TINYINT: name = "SMALLINT"; break;
			case Types.NVARCHAR: name = "VARCHAR"; break;
			case Types.NCHAR: name = "CHAR"; break;
			case Types.LONGVARCHAR: return "LONG VARCHAR";
			case Types.BINARY: return "CHAR(" + this.length + ") FOR BIT DATA";
			case Types.VARBINARY: return "VARCHAR(" + this.length + ") FOR BIT DATA";
			case Types.LONGVARBINARY: return "LONG VARCHAR FOR BIT DATA";
			}
		}
		// Types returned early above skip this; otherwise length and optional precision are
		// appended, e.g. DECIMAL with length 10 and precision 2 gives "DECIMAL(10, 2)", and no
		// length gives the bare name.
		if (this.length != null) {
			name += "(" + this.length + (this.precision != null ? ", " + this.precision : "") + ")";
		}
		return name;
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
