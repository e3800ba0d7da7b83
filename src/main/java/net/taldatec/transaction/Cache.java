package net.taldatec.transaction;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Aufg.: Cache der Tabellen, wird vom Server vollstaendig an die Clients gesendet
 *
 */
public class Cache implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Tabellen nach Klassenname der Zeilen
	 */
	private Map<String, CacheTable> cacheTables = new LinkedHashMap<String, CacheTable>();

	/**
	 * Legt eine Tabelle an
	 *
	 * @param className
	 *            Klassenname der Zeilen
	 * @param tableName
	 *            Tabellenname in der Datenbank
	 * @param readOnly
	 *            wird hier nicht ausgewertet
	 * @return CacheTable
	 */
	public CacheTable addCacheTable(String className, String tableName, boolean readOnly) {
		CacheTable cacheTable = new CacheTable(tableName);
		this.cacheTables.put(className, cacheTable);
		return cacheTable;
	}

	/**
	 * Liefert die Tabellen nach Klassenname
	 *
	 * @return Map
	 */
	public Map<String, CacheTable> getCacheTables() {
		return this.cacheTables;
	}

	/**
	 * Liefert die Tabelle einer Klasse
	 *
	 * @param className
	 *            Klassenname der Zeilen
	 * @return CacheTable oder null
	 */
	public CacheTable getCacheTable(String className) {
		return this.cacheTables.get(className);
	}
}
