package net.taldatec.transaction;

/**
 * Aufg.: Empfaenger der Ergebnisse einer AsyncTransaction
 *
 */
public interface IAsyncResultListener {
}
