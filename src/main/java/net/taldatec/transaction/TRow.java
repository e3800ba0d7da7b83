package net.taldatec.transaction;

import java.io.Serializable;

/**
 * Aufg.: Basisklasse einer Tabellenzeile im Cache
 *
 */
public abstract class TRow implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * Liefert den Schluessel der Zeile (die Schluesselteile mit ';' getrennt)
	 *
	 * @return String
	 */
	public abstract String getKey();

	/**
	 * Liefert den Text eines Schluesselteils
	 *
	 * @param value
	 *            Object
	 * @return String Textform, bei null ein leerer Text
	 */
	public String getKeyMember(Object value) {
		if (value == null) {
			return "";
		}
		return value.toString();
	}
}
