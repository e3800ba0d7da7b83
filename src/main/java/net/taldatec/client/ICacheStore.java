package net.taldatec.client;

import net.taldatec.transaction.Cache;

/**
 * Aufg.: Sichert den Cache des TransactionHandlers
 *
 */
public interface ICacheStore {

	/**
	 * @return boolean true: der Cache soll gesichert werden
	 */
	public boolean isSaveCache();

	/**
	 * Sichert den Cache
	 *
	 * @param cache
	 *            Cache, beim Ende der Verbindung null
	 * @param down
	 *            true: die Verbindung ist beendet
	 */
	public void saveCache(Cache cache, boolean down);
}
