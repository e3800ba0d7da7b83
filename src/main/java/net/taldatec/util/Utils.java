package net.taldatec.util;

/**
 * Aufg.: Hilfsfunktionen
 *
 */
public class Utils {

	/**
	 * Vergleicht zwei Objekte, null ist nur gleich null
	 *
	 * @param a
	 *            Object
	 * @param b
	 *            Object
	 * @return boolean true: gleich
	 */
	public static boolean equals(Object a, Object b) {
		if (a == null) {
			return b == null;
		}
		return a.equals(b);
	}
}
