/*
 * Abstract Transaction subclass that declares no members of its own.
 */
package net.taldatec.transaction;

/**
 * Aufg.: Lesende Transaktion
 *
 */
public abstract class TRead extends Transaction {

	private static final long serialVersionUID = 1L;
}
