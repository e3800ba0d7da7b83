package net.taldatec.client;

/**
 * Aufg.: Empfaenger der Ereignisse des TransactionHandlers
 *
 */
public interface IObjEventListener {

	/**
	 * Verarbeitet ein Ereignis
	 *
	 * @param e
	 *            ObjEvent
	 */
	public void processObjEvent(ObjEvent e);

	/**
	 * @param e
	 *            ObjEvent
	 * @return boolean true: das Ereignis soll zugestellt werden
	 */
	public boolean hasInterestIn(ObjEvent e);
}
