/*
 * Loads two schema catalogs and compares them, printing to standard error both hashes and whether
 * they match. Each side comes either from a live database over JDBC or from a file. A null file
 * setting selects the database path, using that side's driver, url, uid, pwd, dbms and database
 * fields. A file name ending in ".jar" goes to BackupCatalog, and any other file is parsed as XML.
 * The setters must be called before execute(), which closes any connections it opened in its
 * finally block, even when loading or comparing throws.
 */
package net.mibetix.dbtool;

import de.mibetix.catalog.BackupCatalog;
import de.mibetix.catalog.Catalog;
import de.mibetix.catalog.JdbcCatalog;
import de.mibetix.catalog.XmlCatalog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.LinkedHashMap;

public class CompareTask    {
    
	/**
	 * Connection settings for side one: driver, url, uid and pwd go to getConnection, dbms picks
	 * the dialect, and database is passed to the catalog loader.
	 */
	private String dbms1;
	private String database1;
    private String driver1;
	private String url1;
	private String uid1;
	private String pwd1;
	/**
	 * Same settings as the group above, for side two.
	 */
	private String dbms2;

	private String database2;
    private String driver2;
	private String url2;
	private String uid2;
	private String pwd2;
	/**
	 * When set, these replace the database path for their side; null means that side is read over
	 * JDBC.
	 */
	private String file1;
	private String file2;
    
	
	/**
	 * Loads the driver class by name before asking DriverManager, then turns auto-commit off, so
	 * changes made on the returned connection stay pending unless the caller commits.
	 */
	public Connection getConnection( String driver, String url, String uid, String pwd ) throws SQLException, ClassNotFoundException    {
	    Connection result = null;
	    Class.forName( driver );
        result = DriverManager.getConnection( url, uid, pwd );
        result.setAutoCommit( false );
	    return result;
	}
    
    
    public void closeConnection( Connection c )    {
        // Close errors are swallowed, so a call in a finally block cannot hide the exception that
        // led there or skip the next close.
        if( c != null ) try { c.close(); } catch( SQLException e ) {}    
    }
    
	   
    
	/**
	 * Echoes the SQL to standard error, then runs it as an update. The statement is closed whether
	 * or not the update throws, and no commit happens here.
	 */
	public void execute( Connection c, String sql ) throws SQLException    {
		PreparedStatement ps = null;
		try {
			System.err.println( sql );
			ps = c.prepareStatement( sql );    
			ps.executeUpdate();
		} finally {
			if (ps != null) try { ps.close(); } catch( SQLException e ) {}
		}
	}
	
	
	/**
	 * Each side is chosen independently, so a database can be compared with a file. For example,
	 * file1 null and file2 "schema.xml" loads side one over JDBC and side two from XML. c1 or c2
	 * stays null for a file side, which closeConnection accepts.
	 */
	public void execute() throws Exception {
		JdbcCatalog jc1 = new JdbcCatalog(); 
		JdbcCatalog jc2 = new JdbcCatalog(); 
		System.err.println("Execute");
		Connection c1 = null;
		Connection c2 = null;
		Catalog cat1 = null;
		Catalog cat2 = null;
	    try {
	    	if(file1==null) {
				System.err.println("getDatabaseCatalog 1");
		        c1 = getConnection( this.driver1, this.url1, this.uid1, this.pwd1 );
				System.err.println("Retrieved connection 1");
		    	cat1 = jc1.load( c1, getDatabaseDialect(this.dbms1), this.database1);
	    	} else {
				System.err.println("getFileCatalog 1");
	    		cat1 = getFileCatalog(this.file1, this.database1);
	    	}
	    	if(file2==null) {
	    		System.err.println("getDatabaseCatalog 2");
	            c2 = getConnection( this.driver2, this.url2, this.uid2, this.pwd2 );
	    		System.err.println("Retrieved connection 2");
	    		cat2 = jc2.load( c2, getDatabaseDialect(this.dbms2), this.database2);
	    	} else {
	    		System.err.println("getFileCatalog 2");
	    		cat2 = getFileCatalog(this.file2, this.database2);
	    	}

			System.err.println("Compare");
			// Both catalogs have solveReferences called before compare and getHash; keep this
			// order for both sides.
			cat1.solveReferences();
			cat2.solveReferences();
			cat1.compare(cat2, false);
			String hash1 = cat1.getHash();
			System.err.println("Hash A" + hash1);
			String hash2 = cat2.getHash();
			System.err.println("Hash B" + hash2);
			// Prints true or false depending on whether the two hash strings are equal.
			System.err.println(hash1.equals(hash2));
	    } finally {    
	    	this.closeConnection( c1 );
	    	this.closeConnection( c2 );
	    }
		
	}
	
	
	/**
	 * The extension test ignores case, so "Backup.JAR" also takes the jar path. For XML, only the
	 * first catalog in the map's insertion order is returned, and the database argument is not
	 * used. If the map is empty, the loop never runs and null is returned.
	 */
	private Catalog getFileCatalog(String file, String database) throws IOException {
		if(file.toLowerCase().endsWith(".jar")) {
			return this.getJarFileCatalog(file, database);
		} else {
			File f = new File( file );
	    	try( FileInputStream in = new FileInputStream( f ) ) { 
				XmlCatalog xc = new XmlCatalog();
				LinkedHashMap<String, Catalog> catalogs = xc.parse(in);
				// only the first catalog in the file is used
				for(String name : catalogs.keySet()) {
					return catalogs.get(name);
				}
	    	}
		}
    	return null;
	}
	
	private Catalog getJarFileCatalog(String file, String database) throws IOException {
		BackupCatalog backupCatalog = new BackupCatalog();
		return backupCatalog.load(new File(file),database);
	}
	

	/**
	 * Maps dbms to the numeric dialect passed to JdbcCatalog.load. Exactly "derby" gives 2; any
	 * other value, including "Derby", gives 1.
	 */
	private int getDatabaseDialect(String dbms) {
		if (dbms.equals("derby")) {
			return 2;
		}else{
			return 1;
		}
	}
	
	
	public String getDatabase1() {
		return database1;
	}

	public void setDatabase1(String database1) {
		this.database1 = database1;
	}
    

    
	public String getDriver1() {
		return driver1;
	}

    
	public void setDriver1(String driver1) {
		this.driver1 = driver1;
	}

    
	public String getUrl1() {
		return url1;
	}

    
	public void setUrl1(String url1) {
		this.url1 = url1;
	}

    
	public String getUid1() {
		return uid1;
	}

    
	public void setUid1(String uid1) {
		this.uid1 = uid1;
	}

	public String getPwd1() {
		return pwd1;
	}

    
	public void setPwd1(String pwd1) {
		this.pwd1 = pwd1;
	}

    
	public String getDatabase2() {
		return database2;
	}

    
	public void setDatabase2(String database2) {
		this.database2 = database2;
	}

    
	public String getDriver2() {
		return driver2;
	}

    
	public void setDriver2(String driver2) {
		this.driver2 = driver2;
	}

    
	public String getUrl2() {
		return url2;
	}

    
	public void setUrl2(String url2) {
		this.url2 = url2;
	}

    
	public String getUid2() {
		return uid2;
	}

    
	public void setUid2(String uid2) {
		this.uid2 = uid2;
	}

    
	public String getPwd2() {
		return pwd2;
	}

    
	public void setPwd2(String pwd2) {
		this.pwd2 = pwd2;
	}


	public String getDbms1() {
		return dbms1;
	}


	public void setDbms1(String dbms1) {
		this.dbms1 = dbms1;
	}


	public String getDbms2() {
		return dbms2;
	}


	public void setDbms2(String dbms2) {
		this.dbms2 = dbms2;
	}


	public String getFile1() {
		return file1;
	}


	public void setFile1(String file1) {
		this.file1 = file1;
	}


	public String getFile2() {
		return file2;
	}


	public void setFile2(String file2) {
		this.file2 = file2;
	}
	

    
}
