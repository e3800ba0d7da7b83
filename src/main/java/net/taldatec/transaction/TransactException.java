package net.taldatec.transaction;

/**
 * Aufg.: Fehler einer Transaktion
 *
 */
public class TransactException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Fehlernummer
	 */
	private int code;

	/**
	 * Erzeugt einen Fehler mit Nummer und Text
	 *
	 * @param code
	 *            int
	 * @param message
	 *            String
	 */
	public TransactException(int code, String message) {
		super(message);
		this.code = code;
	}

	/**
	 * Erzeugt einen Fehler aus einer Ausnahme
	 *
	 * @param e
	 *            Exception
	 */
	public TransactException(Exception e) {
		super(e);
	}

	/**
	 * Liefert die Fehlernummer
	 *
	 * @return int
	 */
	public int getCode() {
		return this.code;
	}
}
