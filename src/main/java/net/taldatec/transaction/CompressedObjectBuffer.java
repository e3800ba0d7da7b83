package net.taldatec.transaction;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Vector;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Aufg.: Mehrere Objekte serialisiert und komprimiert in einem Puffer
 *
 */
public class CompressedObjectBuffer implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Klassen, die aus Serverdaten gelesen werden duerfen: die eigenen Pakete und die Werte- und Sammlungsklassen des JDK
	 */
	public static final ObjectInputFilter FILTER = ObjectInputFilter.Config
			.createFilter("net.taldatec.**;de.mibetix.**;java.lang.*;java.util.*;java.math.*;java.sql.*;!*");

	/**
	 * komprimierte Daten
	 */
	private byte[] data;

	/**
	 * Serialisiert und komprimiert die Objekte
	 *
	 * @param objects
	 *            List
	 * @throws IOException
	 */
	public CompressedObjectBuffer(List<? extends Serializable> objects) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		// The try closes the stream, which finishes the deflater before toByteArray reads bout.
		// Reading it inside the block could give incomplete data.
		try (ObjectOutputStream out = new ObjectOutputStream(new DeflaterOutputStream(bout))) {
			// The count comes first so getObjects knows how many objects to read.
			out.writeInt(objects.size());
			for (Serializable o : objects) {
				out.writeObject(o);
			}
		}
		this.data = bout.toByteArray();
	}

	/**
	 * Entpackt die Objekte und haengt sie in ihrer Reihenfolge an
	 *
	 * @param objects
	 *            Vector
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public void getObjects(Vector<Serializable> objects) throws IOException, ClassNotFoundException {
		try (ObjectInputStream in = new ObjectInputStream(new InflaterInputStream(new ByteArrayInputStream(this.data)))) {
			// The filter must be set before the first readObject.
			in.setObjectInputFilter(FILTER);
			int n = in.readInt();
			for (int i = 0; i < n; i++) {
				// Objects read before a failure stay in the vector.
				objects.add((Serializable) in.readObject());
			}
		}
	}
}
