/*
 * Command-line tool that dispatches the first argument to one of four registered commands, fills
 * its attributes from "key:=value" arguments, checks the required ones and runs it. Each command
 * is an inner class that declares its attributes in its constructor and reads them back through
 * getAttributeValue. Each command builds a driver and URL from the database type and opens a
 * connection through the shared getConnection, closing it in a finally block. Results go to
 * standard out and progress messages to standard error. execute() with no arguments splits the
 * args string on spaces and runs it on a fresh instance.
 */
package net.mibetix.dbtool;

import de.mibetix.catalog.BackupCatalog;
import de.mibetix.catalog.Catalog;
import de.mibetix.catalog.JdbcCatalog;
import de.mibetix.catalog.XmlCatalog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Vector;

public class DbTool {

	/**
	 * A single argument line for execute(). Because it is split on single spaces, values cannot
	 * contain spaces.
	 */
	private String args;
	/**
	 * Commands keyed by name in registration order, which is also the order usage() prints them.
	 * parseArgs lowercases the first argument, so registered names must be lower case to be found.
	 */
	private LinkedHashMap<String, AbstractCommand> commands = new LinkedHashMap<String, AbstractCommand>();

	public DbTool() {
		this.addCommand(new RestoreCommand());
		this.addCommand(new BackupCommand());
		this.addCommand(new SchemaExportCommand());
		this.addCommand(new SchemaCompareCommand());
	}


	/**
	 * Runs on a new DbTool, not this one, so nothing set on this instance's commands carries over.
	 * Consecutive spaces produce empty tokens. For example, "backup  jarfile:=x" yields an empty
	 * argument, which parseArgs stores under the key "".
	 */
	public void execute() throws Exception {
		String[] argList = this.args.split(" ");
		DbTool dbtool = new DbTool();
		dbtool.execute(argList);
	}

	/**
	 * parseArgs throws rather than returning null, and check() either returns true or throws on
	 * the first missing required attribute.
	 */
	public void execute(String[] args) throws Exception {
		AbstractCommand cmd = this.parseArgs(args);
		if(cmd.check()) {
			cmd.execute();
		}
	}

	
	
	public static void main(String[] args) throws Exception {
		DbTool dbtool = new DbTool();
		dbtool.execute(args);
	}
	
	
	/**
	 * One named argument of a command. Its value stays null until setValues copies one in. An
	 * argument given without ":=" arrives as an empty string, which counts as present for check().
	 */
	private class  CommandAttribute {

		private String name;
		private String value;
		private boolean required;
		
		public CommandAttribute(String name, String value, boolean required) {
			this.name = name;
			this.value = value;
			this.required = required;
		}

		
		public String getName() {
			return this.name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return this.value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public boolean isRequired() {
			return this.required;
		}

		public void setRequired(boolean required) {
			this.required = required;
		}
		
		public boolean check() throws Exception {
			if(this.isRequired() && this.value==null) {
				throw new Exception("missing attribute: " + this.name);
			} else {
				return true;	
			}
		}
		
		
	}
	
	
	/**
	 * Base of all commands: holds the name used for dispatch and its attributes in declaration
	 * order, which drives both the check order and the usage() layout.
	 */
	private abstract class AbstractCommand {

		private String name;
		private LinkedHashMap<String, CommandAttribute> attributes = new LinkedHashMap<String, CommandAttribute>();
		
		public AbstractCommand(String name) {
			this.setName(name);
		}


		public String getName() {
			return this.name;
		}


		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Keys are lowercased here, but parseArgs does not lowercase argument keys, so
		 * "JarFile:=x" is not matched. Adding the same name twice replaces the earlier attribute.
		 */
		public CommandAttribute addAttribute(String name, boolean required) {
			name = name.toLowerCase();
			CommandAttribute attribute = new CommandAttribute(name,null,required);
			attributes.put(name, attribute);
			return attribute;
		}

		
		/**
		 * Only declared attributes are filled; unknown keys in values are ignored, and declared
		 * attributes with no entry keep their previous value.
		 */
		public void setValues(LinkedHashMap<String, String> values) {
			for(String key : attributes.keySet()) {
				String value = values.get(key);
				if(value !=null) {
					CommandAttribute attribute = attributes.get(key);
					attribute.setValue(value);
				}
			}
		}

		/**
		 * Stops at the first required attribute that is still null, through the exception
		 * CommandAttribute.check throws.
		 */
		public boolean check() throws Exception {
			for(String key : attributes.keySet()) {
				CommandAttribute attribute = attributes.get(key); 
				if(!attribute.check()) {
					return false;
				}
			}
			return true;
		}


		/**
		 * Required attributes appear in braces and optional ones in brackets, each on its own
		 * indented line, for example "dbtool backup" followed by "{jarfile:=<value>}".
		 */
		public String usage() {
			StringBuffer buf = new StringBuffer();
			buf.append("dbtool " + this.name);
			String sep = "\n    ";
			for(String key : attributes.keySet()) {
				CommandAttribute attribute = attributes.get(key); 
				if(attribute.isRequired()) {
					buf.append(sep);
					buf.append("{" + key + ":=<value>" + "}");
				} else {
					buf.append(sep);
					buf.append("[" + key + ":=<value>" + "]");
				}
			}
			return buf.toString();
		}
		
		
		public abstract void execute() throws Exception;
		
		/**
		 * Returns null both for an undeclared name and for a declared attribute that was not
		 * supplied.
		 */
		public String getAttributeValue(String name) {
			CommandAttribute attr = this.attributes.get(name);	
			if(attr != null) {
				return attr.getValue();
			} else {
				return null;
			}
		}
		

	}

	
	/**
	 * A command with the same name as an earlier one replaces it in the map.
	 */
	public DbTool.AbstractCommand addCommand(DbTool.AbstractCommand c) {
		this.commands.put(c.getName(),c);
		return c;
	}

	
	private class RestoreCommand extends AbstractCommand {


		public RestoreCommand() {
			super("restore");
			this.addAttribute("jarfile",true);
			this.addAttribute("target-db",true);
			this.addAttribute("database-type",true);
			this.addAttribute("create-db",false);
			this.addAttribute("catalog-file",false);
			this.addAttribute("script-file",false);
			this.addAttribute("key-replacements",false);
			this.addAttribute("user-id",false);
			this.addAttribute("password",false);
			this.addAttribute("stop-on-error",false);
		}

		@Override
		public void execute() throws Exception {
	        String jarFile;
	        String targetDatabase;
			// Stays empty for derby; for mssql it is taken from the databaseName property of the
			// URL.
			String databaseName = "";
	        String databaseType;
	        String catalogFile;
	        String scriptFile;
	        String keyReplacements;
	        Boolean createDatabase;
	        Boolean stopOnError = true;
	        
	        jarFile = this.getAttributeValue("jarfile");
	        targetDatabase = this.getAttributeValue("target-db");
	        databaseType = this.getAttributeValue("database-type");
	        catalogFile = this.getAttributeValue("catalog-file");
	        scriptFile = this.getAttributeValue("script-file");
	        keyReplacements = this.getAttributeValue("key-replacements");
	        // Boolean.valueOf is true only for "true" in any case, so an absent create-db, or a
	        // bare "create-db" with an empty value, means false.
	        createDatabase = Boolean.valueOf(this.getAttributeValue("create-db")); 
	        // Defaults to true when the attribute is absent; any supplied value other than "true",
	        // including an empty one, turns it off.
	        if(this.getAttributeValue("stop-on-error")!=null) {
	        	stopOnError = Boolean.valueOf(this.getAttributeValue("stop-on-error")); 
	        }
	        
	    	Integer catalogDatabaseId = null;
    		PrintWriter pw = new PrintWriter(System.out);
	        Connection c = null;
	        String dbDriver = null;
	        String dbURL = null;
	        String dbUID = "";
	        String dbPWD = "";
	        
	        Catalog catalog = null;
			// A catalog-file replaces the catalog stored in the jar. Otherwise ".jar" is appended
			// when the case-sensitive suffix is missing, so "backup" loads "backup.jar". jarFile
			// itself is passed to restoreDatabase unchanged.
			if(catalogFile!=null) {
				catalog = DbTool.this.getXMLCatalog(catalogFile);
			} else {
				BackupCatalog backupCatalog = new BackupCatalog();
				if(jarFile.endsWith(".jar")) {
					catalog = backupCatalog.load(new File(jarFile),"");	
				} else {
					catalog = backupCatalog.load(new File(jarFile + ".jar"),"");
				}
			}
	        catalog.solveReferences();
	        
	        // database-type is matched case-sensitively. For derby, "jdbc:derby:" is prefixed when
	        // absent, and create-db appends ";create=true;", so "db1" becomes
	        // "jdbc:derby:db1;create=true;". For mssql, the target is used as the full URL.
	        if(databaseType.equals("derby")) {
	    		catalogDatabaseId = 2;
	            dbDriver = "org.apache.derby.jdbc.EmbeddedDriver";
	            if( targetDatabase.startsWith( "jdbc:derby:" ) ) {
	            	dbURL = targetDatabase;
	            } else {
	            	dbURL = "jdbc:derby:" + targetDatabase;
	            }
	            if(createDatabase) {
		            dbURL += ";create=true;";
	            }
	        } else if(databaseType.equals("mssql")) {
	    		catalogDatabaseId = 1;
	            dbURL = targetDatabase;
	            dbDriver = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
	            databaseName = DbTool.this.extractAttributeValue(dbURL, "databaseName", ";", "=");
	        } else {
	        	throw new Exception("database-type invalid: " + databaseType);
	        }
	        
	        if( this.getAttributeValue("user-id") != null ) {
	            dbUID = this.getAttributeValue("user-id");
	        }
	        if( this.getAttributeValue("password") != null ) {
	            dbPWD = this.getAttributeValue("password");
	        }
	        c = DbTool.this.getConnection( dbDriver, dbURL, dbUID, dbPWD );
	        
	    	RestoreDatabase restoreDB = new RestoreDatabase();
	    	restoreDB.setCatalogDatabaseId(catalogDatabaseId);
	        restoreDB.setDataBaseName(databaseName);
	        try {
	        	// Key replacements are parsed inside the try, so a malformed entry still leaves
	        	// the connection closed by the finally block.
	        	if (keyReplacements !=null) {
	        		this.addRestoreKeys(restoreDB, keyReplacements);
	        	}
	        	restoreDB.restoreDatabase(pw, c, catalog, jarFile, scriptFile, stopOnError);
	        	pw.flush();
	        } finally {
	        	DbTool.this.closeConnection( c );
	        }
		}

		/**
		 * Splits "a:b;c:d" into the pairs a→b and c→d, registering each and echoing it to standard
		 * out. An entry without exactly one colon, such as "a" or "a:b:c", throws. A trailing ";"
		 * is dropped by split, but an empty middle entry, as in "a:b;;c:d", throws.
		 */
		private void addRestoreKeys(RestoreDatabase restoreDB, String keyReplacements) throws Exception {
			String[] keyReplacementArray = keyReplacements.split(";");
			for( int i = 0; i < keyReplacementArray.length; i++ )    {
				String repl = keyReplacementArray[i];
				String[] r = repl.split(":");
				if( r.length == 2 ) {
					restoreDB.addKeyReplacement( r[0], r[1]);
					System.out.println(r[0] + " : " + r[1]);
				} else {
					throw new Exception("KeyReplacements invalid: " + repl);
				}
			}	
		}

		
	}

	/**
	 * Returns the first catalog in the parsed map's iteration order, or null when the map is
	 * empty. try-with-resources closes the stream in both cases.
	 */
	private Catalog getXMLCatalog(String file) throws IOException {
		File f = new File( file );
    	try( FileInputStream in = new FileInputStream( f ) ) { 
			XmlCatalog xc = new XmlCatalog();
			LinkedHashMap<String, Catalog> catalogs = xc.parse(in);
			// only the first catalog in the file is used
			for(String name : catalogs.keySet()) {
				return catalogs.get(name);
			}
    	}
    	return null;
	}


	/**
	 * Writes a backup through BackupByXMLStructure; jarfile, source-db and database-type are
	 * required.
	 */
	private class BackupCommand extends AbstractCommand {

		public BackupCommand() {
			super("backup");
			this.addAttribute("jarfile",true);
			this.addAttribute("source-db",true);
			this.addAttribute("database-type",true);
			this.addAttribute("user-id",false);
			this.addAttribute("password",false);
		}
		
		@Override
		public void execute() throws Exception {
			BackupByXMLStructure back = new BackupByXMLStructure();
			PrintWriter pw = new PrintWriter(System.out);
			String jarFile;
			String dataBaseType; 
			String sourceDataBase;
			String dbDriver = null;
			String dbURL = null;
			String dbUID = "";
			String dbPWD = "";

			jarFile = this.getAttributeValue("jarfile");
			dataBaseType = this.getAttributeValue("database-type");
			sourceDataBase = this.getAttributeValue("source-db");
			
			// Any database-type other than "derby" is treated as SQL Server, with source-db used
			// as the full URL and databaseName read from it.
			if(dataBaseType.equals("derby")) {
				back.setDatabaseDialect(2);
				dbDriver = "org.apache.derby.jdbc.EmbeddedDriver";
				back.setDatabaseName("");
				if( sourceDataBase.startsWith( "jdbc:derby:" ) ) {
					dbURL = sourceDataBase;
				} else {
					dbURL = "jdbc:derby:" + sourceDataBase;
				}
			} else {
				dbDriver = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
				back.setDatabaseDialect(1);
				dbURL = sourceDataBase;
				back.setDatabaseName(DbTool.this.extractAttributeValue(dbURL, "databaseName", ";", "="));
			}
			if( this.getAttributeValue("user-id") != null ) {
				dbUID = this.getAttributeValue("user-id");
			}
			if( this.getAttributeValue("password") != null ) {
				dbPWD = this.getAttributeValue("password");
			}
			// The PrintWriter is flushed only when back.execute returns normally; the connection
			// is closed either way.
			Connection c = DbTool.this.getConnection( dbDriver, dbURL, dbUID, dbPWD );
			back.setJarFileWithLocation(jarFile);
			back.setPrintWriter(pw);
			back.setConnection(c);
			try {
				back.execute();

				pw.flush();
			} finally {
				DbTool.this.closeConnection( c );
			}
		}
		
	}
	


    /**
     * Shared by all commands: loads the driver by name and returns a connection with auto-commit
     * off.
     */
    public Connection getConnection( String driver, String url, String uid, String pwd ) throws SQLException, ClassNotFoundException    {
        Connection result = null;
        Class.forName( driver );
        result = DriverManager.getConnection( url, uid, pwd );
        result.setAutoCommit( false );
        return result;
    }


	/**
	 * Builds the connection exactly as BackupCommand does; the one added step is
	 * setSchemaOnly(true) before execute.
	 */
	private class SchemaExportCommand extends AbstractCommand {

		public SchemaExportCommand() {
			super("schema-export");
			this.addAttribute("jarfile",true);
			this.addAttribute("source-db",true);
			this.addAttribute("database-type",true);
			this.addAttribute("user-id",false);
			this.addAttribute("password",false);
		}
		
		@Override
		public void execute() throws Exception {
			BackupByXMLStructure back = new BackupByXMLStructure();
			PrintWriter pw = new PrintWriter(System.out);
			String jarFile;
			String dataBaseType; 
			String sourceDataBase;
			String dbDriver = null;
			String dbURL = null;
			String dbUID = "";
			String dbPWD = "";

			jarFile = this.getAttributeValue("jarfile");
			dataBaseType = this.getAttributeValue("database-type");
			sourceDataBase = this.getAttributeValue("source-db");
			
			if(dataBaseType.equals("derby")) {
				back.setDatabaseDialect(2);
				dbDriver = "org.apache.derby.jdbc.EmbeddedDriver";
				back.setDatabaseName("");
				if( sourceDataBase.startsWith( "jdbc:derby:" ) ) {
					dbURL = sourceDataBase;
				} else {
					dbURL = "jdbc:derby:" + sourceDataBase;
				}
			} else {
				dbDriver = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
				back.setDatabaseDialect(1);
				dbURL = sourceDataBase;
				back.setDatabaseName(DbTool.this.extractAttributeValue(dbURL, "databaseName", ";", "="));
			}
			if( this.getAttributeValue("user-id") != null ) {
				dbUID = this.getAttributeValue("user-id");
			}
			if( this.getAttributeValue("password") != null ) {
				dbPWD = this.getAttributeValue("password");
			}
			Connection c = DbTool.this.getConnection( dbDriver, dbURL, dbUID, dbPWD );
			back.setJarFileWithLocation(jarFile);
			back.setPrintWriter(pw);
			back.setConnection(c);
			back.setSchemaOnly(true);
			try {
				back.execute();

				pw.flush();
			} finally {
				DbTool.this.closeConnection( c );
			}
		}
		
	}
	

	/**
	 * Accepts null for connections never opened and swallows close errors, so it can run in
	 * finally without hiding the original exception.
	 */
	protected void closeConnection( Connection c )    {
		if( c != null ) try { c.close(); } catch( SQLException e ) {}
	}


	/**
	 * Attributes for the two databases carry the suffixes "-1" and "-2"; getCatalog appends the
	 * suffix to select a side.
	 */
	private class SchemaCompareCommand extends AbstractCommand {

		public SchemaCompareCommand() {
			super("schema-compare");
			this.addAttribute("source-db-1",true);
			this.addAttribute("database-type-1",true);
			this.addAttribute("user-id-1",false);
			this.addAttribute("password-1",false);
			
			this.addAttribute("source-db-2",true);
			this.addAttribute("database-type-2",true);
			this.addAttribute("user-id-2",false);
			this.addAttribute("password-2",false);
			
		}
		
		/**
		 * Loads one side's catalog with JdbcCatalog, closing the connection in finally once load
		 * returns. For derby the database argument stays empty. Otherwise it is the URL's
		 * databaseName, or null when that property is absent.
		 */
		private Catalog getCatalog(String databasenr) throws Exception {
			JdbcCatalog jc = new JdbcCatalog();

			String dataBaseType; 
			String sourceDataBase;
			String dbDriver = null;
			String dbURL = null;
			String dbUID = "";
			String dbPWD = "";
			
			int dialekt = 1;
			String database = "";
			
			dataBaseType = this.getAttributeValue("database-type-" + databasenr);
			sourceDataBase = this.getAttributeValue("source-db-" + databasenr);

			if(dataBaseType.equals("derby")) {
				dialekt = 2;
				dbDriver = "org.apache.derby.jdbc.EmbeddedDriver";
				
				if( sourceDataBase.startsWith( "jdbc:derby:" ) ) {
					dbURL = sourceDataBase;
				} else {
					dbURL = "jdbc:derby:" + sourceDataBase;
				}
			} else {
				dbDriver = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
				dialekt = 1;
				dbURL = sourceDataBase;
				database = DbTool.this.extractAttributeValue(dbURL, "databaseName", ";", "=");
			}
			if( this.getAttributeValue("user-id-" + databasenr) != null ) {
				dbUID = this.getAttributeValue("user-id-" + databasenr);
			}
			if( this.getAttributeValue("password-" + databasenr) != null ) {
				dbPWD = this.getAttributeValue("password-" + databasenr);
			}
			Connection c = null;
			try {
				System.err.println("Load " + dbURL);
			    c = DbTool.this.getConnection( dbDriver, dbURL, dbUID, dbPWD );
				return jc.load( c, dialekt, database );
			} finally {
				DbTool.this.closeConnection( c );
			}
		}
		
		/**
		 * Side 1 is loaded, and its connection closed, before side 2 is opened. When compare
		 * returns false nothing is printed; otherwise each collected string goes to standard out
		 * on its own line.
		 */
		@Override
		public void execute() throws Exception {
			Catalog c1 = this.getCatalog("1");
			Catalog c2 = this.getCatalog("2");
			Vector<String> ddls = new Vector<String>();
			if (!c1.compare(c2, ddls)) {
				return;
			}
			for(String s : ddls) {
				System.out.println(s);
			}
			return;
		}

	}

	
	/**
	 * Prints every registered command's usage to standard error in registration order.
	 */
	private void usage() {
		for(String n : commands.keySet()) {
			AbstractCommand cmd = commands.get(n);
			System.err.println( cmd.usage() );
		}
	}
	
	/**
	 * With no arguments, usage is printed and the method then still throws "invalid arguments", as
	 * it does for an unknown command. Each later argument is split on ":=": "jarfile:=a.jar" gives
	 * jarfile→a.jar, while "create-db" and "create-db:=" both give an empty value. "k:=a:=b" has
	 * three parts and throws. A repeated key keeps its last value.
	 */
	private AbstractCommand parseArgs(String[] args) throws Exception {
		if(args.length == 0) {
			this.usage();
		} else if(args.length >= 1) {
			String name = args[0].toLowerCase();
			AbstractCommand cmd = commands.get(name); 
			if(cmd!=null) {
				LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
				for(int i=1;i<args.length;i++) {
					String arg = args[i];
					String[] v = arg.split(":=");
					if( v.length <= 2 ) {
						if( v.length == 1) {
							values.put(v[0],"");
						} else {
							values.put(v[0],v[1]);
						}
					} else {
						throw new Exception("invalid: " + arg);
					}
				}
				cmd.setValues(values);
				return cmd;
			}
		} 
		throw new Exception("invalid arguments");
	}
	
	
	/**
	 * Splits on splitter, then splits each part on seperator (both are regular expressions), and
	 * returns the value of the first part whose key equals attribute exactly. Parts with no
	 * separator or more than one are skipped, so "databaseName=a=b" is ignored. When nothing
	 * matches, it returns null.
	 */
	private String extractAttributeValue(
			String dbURL, 
			String attribute, 
			String splitter,
			String seperator) throws Exception {
		
		String[] dbURLarray = dbURL.split(splitter);
		for( int i = 0; i < dbURLarray.length; i++ )    {
			String value = dbURLarray[i];
			String[] r = value.split(seperator);
			if( r.length == 2 ) {
				if(r[0].equals(attribute)) {
					return r[1];
				}
			} 
		}
		return null;
	}
		

	public String getArgs() {
		return args;
	}

	public void setArgs(String args) {
		this.args = args;
	}	

}
