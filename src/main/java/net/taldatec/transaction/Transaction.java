package net.taldatec.transaction;

import java.io.Serializable;
import java.sql.Connection;

/**
 * Aufg.: Transaktion, die auf dem Cache eines Clients und auf der Datenbank des Servers ausgefuehrt wird
 *
 */
public abstract class Transaction implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Fuehrt die Transaktion auf einem Cache aus
	 *
	 * @param cache
	 *            Cache
	 * @return Serializable Ergebnis
	 * @throws TransactException
	 */
	public abstract Serializable executeCache(Cache cache) throws TransactException;

	/**
	 * Fuehrt die Transaktion auf der Datenbank aus
	 *
	 * @param connection
	 *            Connection
	 * @param cache
	 *            Cache
	 * @return Serializable Ergebnis
	 * @throws TransactException
	 */
	public abstract Serializable executeSQL(Connection connection, Cache cache) throws TransactException;
}
