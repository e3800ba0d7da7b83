package net.taldatec.transaction;

import java.io.Serializable;

/**
 * Aufg.: Transaktion, die ihr Ergebnis an einen Empfaenger liefert
 *
 */
public abstract class AsyncTransaction implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Fuehrt die Transaktion auf einem Cache aus
	 *
	 * @param cache
	 *            Cache
	 * @param l
	 *            Empfaenger des Ergebnisses
	 * @throws TransactException
	 */
	public abstract void executeCache(Cache cache, IAsyncResultListener l) throws TransactException;
}
