package net.taldatec.client;

import java.util.EventObject;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.Transaction;

/**
 * Aufg.: Ereignis des TransactionHandlers. Typen: 1 verbunden, 2 beendet, 4 Cache empfangen, 5 beschaeftigt/Lebenszeichen,
 * 6 Transaktion ausgefuehrt
 *
 */
public class ObjEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Typ des Ereignisses
	 */
	private int type;

	/**
	 * Cache oder null
	 */
	private Cache cache;

	/**
	 * ausgefuehrte Transaktion oder null
	 */
	private Transaction transaction;

	public ObjEvent(Object source, int type) {
		this(source, type, null, null);
	}

	public ObjEvent(Object source, int type, Cache cache) {
		this(source, type, cache, null);
	}

	public ObjEvent(Object source, int type, Cache cache, Transaction transaction) {
		super(source);
		this.type = type;
		this.cache = cache;
		this.transaction = transaction;
	}

	public int getType() {
		return this.type;
	}

	public Cache getCache() {
		return this.cache;
	}

	public Transaction getTransaction() {
		return this.transaction;
	}
}
