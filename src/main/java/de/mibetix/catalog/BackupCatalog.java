package de.mibetix.catalog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.jar.JarFile;

/**
 * Reads the structure stored in a backup jar (its entry catalog.xml).
 */
public class BackupCatalog {

	/**
	 * @param database
	 *            the catalog to take where the jar holds one of that name; else its first
	 */
	public Catalog load(File jar, String database) throws IOException {
		try (JarFile jarFile = new JarFile(jar); InputStream in = jarFile.getInputStream(jarFile.getJarEntry("catalog.xml"))) {
			LinkedHashMap<String, Catalog> catalogs = new XmlCatalog().parse(in);
			Catalog catalog = catalogs.get(database);
			return catalog != null ? catalog : catalogs.values().iterator().next();
		}
	}
}
