/*
 * Builds a transaction cache from the catalog "guard" in the XML resource guard.xml. The
 * constructor first registers one cache table per catalog table, named by a bean class derived
 * from the table name, and adds its columns with option flags. It then wires the foreign keys in a
 * second pass, once every table exists. create() prints the CREATE statements to standard output:
 * tables first, then indices, then foreign keys. main runs both steps, and getCatalog exposes the
 * parsed catalog.
 */
package de.mibetix.guard.cache;

import de.mibetix.catalog.Catalog;
import de.mibetix.catalog.ForeignKey;
import de.mibetix.catalog.ForeignKeyColumn;
import de.mibetix.catalog.PrimaryKeyColumn;
import de.mibetix.catalog.SqlType;
import de.mibetix.catalog.Table;
import de.mibetix.catalog.TableColumn;
import de.mibetix.catalog.XmlCatalog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheForeignKey;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.CacheTableColumn;
import net.taldatec.transaction.CacheTableIndex;
import net.taldatec.transaction.TransactException;

public class GuardCache extends Cache {

  private static final long serialVersionUID = 1L;

  private Catalog catalog;

  public GuardCache() throws TransactException {

    XmlCatalog xmlCatalog = new XmlCatalog();
    LinkedHashMap<String, Catalog> catalogs;
    // The relative name is resolved against this class's package. An IOException from parsing or
    // closing the stream is rethrown wrapped in a TransactException.
    try (InputStream in = this.getClass().getResourceAsStream("guard.xml")) {
      catalogs = xmlCatalog.parse(in);
    } catch (IOException e) {
      throw new TransactException(e);
    }
    // Only the catalog keyed "guard" is kept; any other parsed catalogs are dropped.
    this.catalog = catalogs.get("guard");

    String pkg = "de.mibetix.guard.beans";
    // Keyed by catalog table name, so the foreign-key pass can find both the owning table and the
    // referenced table.
    Hashtable<String, CacheTable> cacheTables = new Hashtable<String, CacheTable>();

    // Tabellen
    for (String catTableName : this.catalog.getTables().keySet()) {
      Table t = this.catalog.getTables().get(catTableName);

      String className = t.getName().toLowerCase();
      String ucase = "";

      // plural
      if (className.endsWith("ies")) {
        className = className.substring(0, className.length() - 3);
        className = className + "y";
      }
      else if (className.endsWith("xes")) {
        className = className.substring(0, className.length() - 3);
        className = className + "x";
      }
      else if (className.endsWith("s")) {
        className = className.substring(0, className.length() - 1);
      }

      // Converts snake case to PascalCase: each underscore is dropped and the next character is
      // uppercased. For example, "user_roles" becomes "user_role" and then "UserRole", giving the
      // class de.mibetix.guard.beans.UserRole.
      boolean nextUpper = true;
      for (int n = 0; n < className.length(); n++) {
        char c = className.charAt(n);
        if (c == '_') {
          nextUpper = true;
        }
        else {
          if (nextUpper) {
            ucase += Character.toUpperCase(c);
            nextUpper = false;
          }
          else {
            ucase += c;
          }
        }
      }
      className = pkg + "." + ucase;

      // Registered under the bean class name and the catalog's original table name; the cache
      // table is also remembered for the foreign-key pass.
      CacheTable cacheTable = super.addCacheTable(className, t.getName(), false);
      cacheTables.put(catTableName, cacheTable);

      for (String catTableColumnName : t.getTableColumns().keySet()) {
        TableColumn catTableColumn = t.getTableColumn(catTableColumnName);

        SqlType sqlType = catTableColumn.getSqlType();
        // Bit flags: 1 means nullable, 2 means primary key and 8 means tenant column. For example,
        // a nullable tenant_no that is not a key gives 1 | 8 = 9.
        int opt = 0;
        if (catTableColumn.isNullable()) {
          opt |= 1; // nullable
        }
        if (catTableColumn instanceof PrimaryKeyColumn) {
          opt |= 2; // primary key
        }
        // Tenant detection depends on the exact, case-sensitive column name "tenant_no".
        if (catTableColumn.getName().equals("tenant_no")) {
          opt |= 8; // tenant column
        }

        CacheTableColumn cacheTableColumn =
          cacheTable.addCacheTableColumn(catTableColumnName, sqlType.getType(), sqlType.getLength(), sqlType.getPrecision(), opt);
        cacheTableColumn.setRenderingHints(catTableColumn.getRenderingHints());

      }

    }

    // foreign keys
    for (String catTableName : this.catalog.getTables().keySet()) {
      Table t = this.catalog.getTables().get(catTableName);
      CacheTable cacheTable = cacheTables.get(catTableName);

      for (String tableForeignKeyName : t.getForeignKeys().keySet()) {
        ForeignKey catForeignKey = t.getForeignKeys().get(tableForeignKeyName);
        CacheForeignKey cacheForeignKey =
          cacheTable.addCacheForeignKey(tableForeignKeyName, cacheTables.get(catForeignKey.getRefName()));
        cacheForeignKey.setReplication(catForeignKey.getReplication());
        for (String catForeignKeyColumnName : catForeignKey.getForeignKeyColumns().keySet()) {
          ForeignKeyColumn catForeignKeyColumn = catForeignKey.getForeignKeyColumns().get(catForeignKeyColumnName);
          cacheForeignKey.addForeignKeyColumn(catForeignKeyColumn.getName(), catForeignKeyColumn.getReferencedName());

        }
      }

    }
  }

  public void create() {

    // The three loops print all tables, then all indices, then all foreign keys, so each
    // constraint comes after both tables it links. A failure is printed and skipped, and the
    // remaining statements still print.
    for (Iterator<String> iter = super.getCacheTables().keySet().iterator(); iter.hasNext();) {
      CacheTable cacheTable = super.getCacheTables().get(iter.next());
      try {
        // Only table statements are wrapped in double quotes; index and foreign-key statements are
        // printed bare.
        System.out.println("\"" + cacheTable.getCreateSQL(false) + "\"");
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    for (Iterator<String> iter = super.getCacheTables().keySet().iterator(); iter.hasNext();) {
      CacheTable cacheTable = super.getCacheTables().get(iter.next());

      for (Iterator<String> itx = cacheTable.getIndices().keySet().iterator(); itx.hasNext();) {
        try {
          CacheTableIndex ix = cacheTable.getIndices().get(itx.next());
          System.out.println(ix.getCreateSQL());
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }

      }

    }
    for (Iterator<String> iter = super.getCacheTables().keySet().iterator(); iter.hasNext();) {
      CacheTable cacheTable = super.getCacheTables().get(iter.next());

      for (Iterator<String> itx = cacheTable.getForeignKeys().keySet().iterator(); itx.hasNext();) {
        try {
          CacheForeignKey fk = cacheTable.getForeignKeys().get(itx.next());
          System.out.println(fk.getCreateSQL());
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }

      }

    }

  }

  public static void main(String[] args) throws Exception {
    GuardCache guardCache = new GuardCache();
    guardCache.create();
  }

  /**
   * Returns the catalog stored by the constructor, not a copy.
   */
  public Catalog getCatalog() {
    return this.catalog;
  }

}
