/*
 * Holds database connection settings for a ComponentRegistration: vendor code, driver type,
 * server, port, port list, database, credentials, site number, site GUID and an optional explicit
 * JDBC URL. It is filled either empty or from a ComponentRegistrationRecord. Most setters mark the
 * owning registration modified. Three format methods build connection strings by branching on the
 * vendor code and then on the driver type. getDbUrl wraps the user-bearing form in a DBURL.
 */
package com.lorvetro.admin.dataobjects;

import com.lorvetro.common.db.agent.DBURL;

import java.io.Serializable;
import java.util.StringTokenizer;

public class DatabaseConnectionDescriptor extends ConnectionDescriptor implements Serializable{

    private static final long serialVersionUID = -2634597290004115350L;
	/**
	 * This is an Integer that stays null until setDbVendor or the record constructor sets it.
	 * getDbVendor unboxes it, so every format method needs a vendor first, or it throws
	 * NullPointerException.
	 */
	private Integer dbVendor;
    private String driverType;
    private String server;
    private Integer port;
    private String portList;
    private String database;
    private String username;
    private String password;
    /**
     * Defaults to 0. The record constructor leaves it at 0 when the record's site number is null.
     */
    private int siteNum;
    /**
     * Kept apart from the other fields. None of the format methods read it or build it.
     */
    private String jdbcUrl;    
    private String siteGuid;
    
    public void setSiteNum(int siteNum) {
        this.siteNum = siteNum;
    }
    
    public int getSiteNum() {
        return siteNum;
    }
    
    public DatabaseConnectionDescriptor(ComponentRegistration owner) {
        super(owner);
    }
    
    /**
     * Fields are copied straight from the record and bypass the setters, so the owner is not
     * marked here.
     */
    public DatabaseConnectionDescriptor(ComponentRegistration owner, ComponentRegistrationRecord record) {
        super(owner);
        dbVendor = record.getDbVendor();
        driverType = record.getDriverType();
        server = record.getServer();
        port = record.getPort();
        portList = record.getPortList();
        database = record.getDatabase();
        username = record.getUsername();
        password = record.getPassword(); 
        siteGuid = record.getSiteGuid();
        if (record.getSiteNum() != null) {
          siteNum = record.getSiteNum();
        }
    }
    
    public String getDriverType() {
        return driverType;
    }
    
    /**
     * This setter and the others like it mark the owner, not this descriptor. The owner ignores
     * the mark while it is NEW or DELETED.
     */
    public void setDriverType(String driverType) {
    	owner.markModified();
        this.driverType = driverType;
    }
    
    public String getServer() {
        return server;
    }
    
    public void setServer(String server) {
    	owner.markModified();
        this.server = server;
    }
    
    public Integer getPort() {
        return port;
    }
    
    public void setPort(Integer port) {
    	owner.markModified();
        this.port = port;
    }

    public String getPortList() {
        return portList;
    }
    
    public void setPortList(String portList) {
    	owner.markModified();
        this.portList = portList;
    }    
    
    
    public int getDbVendor() {
        return dbVendor;
    }
    
    // 11 = MS SQL Server, 10 = Oracle
    public void setDbVendor(int dbVendor) throws Exception {
        if (dbVendor != 11 && dbVendor != 10) {
            throw new Exception("unknown vendor type="+dbVendor);
        }
        // The mark happens only after validation, so a rejected code leaves both the flag and the
        // field unchanged.
        owner.markModified();
        this.dbVendor = dbVendor;
    }
    
    public String getUsername() {
        return username;
    }
    
    public void setUsername(String username) {
    	owner.markModified();
        this.username = username;
    }
    
    public String getPassword() {
        return password;
    }
    
    public void setPassword(String password) {
    	owner.markModified();
        this.password = password;
    }
    
    public String getDatabase() {
        return database;
    }
    
    public void setDatabase(String database) {
    	owner.markModified();
        this.database = database;
    }

    /**
     * Builds a colon-separated string that carries the credentials. For vendor 11 with "type4",
     * server "db1", database "sales", user "u" and password "pw", the result is
     * "sql:type4:db1:sales:u:pw". For vendor 10 with "thin", the same values give
     * "oracle:thin:db1:sales:u:pw". A recognised vendor with any other driver type returns an
     * empty string.
     */
    public String formatDbUrl() throws Exception {
        StringBuffer sb = new StringBuffer(256);
        String colon = ":";
        if (getDbVendor() == 11) {
            String s = getDriverType();
            // A null driver type throws NullPointerException here.
            if (s.equals("type4")) {
                sb.append("sql:");
                sb.append(getDriverType());
                sb.append(colon);
                sb.append(getServer());
                sb.append(colon);
                sb.append(getDatabase());
                sb.append(colon);
                sb.append(getUsername());
                sb.append(colon);
                sb.append(getPassword());
            }

            else if ( s.equals("mirroring")) {
    	     // Take the server value and split into primary & Mirrored database
    	    
    	     String server = getServer();
    	     
    	     // The server must hold at least two comma-separated names. "a,b" gives
    	     // "sql:mirroring:a:sales:b:u:pw", and a single name throws
    	     // ArrayIndexOutOfBoundsException at tokens[1]. Tokens after the second are ignored,
    	     // and StringTokenizer skips empty tokens, so "a,,b" still counts as two.
    	     StringTokenizer st = new StringTokenizer(server, ",");
    	 
    	     String[] tokens = new String[st.countTokens()];
    	 
    	     int i=0;

    	     while (st.hasMoreTokens()) {
    	         tokens[i] = st.nextToken();
    	   	  i++;
    	     } 
        	sb.append("sql:");
                sb.append(getDriverType());
                sb.append(colon);
                sb.append(tokens[0]); // Primary
                sb.append(colon);
                sb.append(getDatabase());
                sb.append(colon);
                sb.append(tokens[1]); // Mirrored database
                sb.append(colon);
                sb.append(getUsername());
                sb.append(colon);
                sb.append(getPassword());

    	    }
        }
        else if (getDbVendor() == 10) {
            String s = getDriverType();
            if (s.equals("thin")) {
                sb.append("oracle:");
                sb.append(getDriverType());
                sb.append(colon);
                sb.append(getServer());
                sb.append(colon);
                sb.append(getDatabase());
                sb.append(colon);
                sb.append(getUsername());
                sb.append(colon);
                sb.append(getPassword());
            }
            else if (s.equals("thin(Oracle-RAC)")) {
            	// Each comma-separated server entry must be host:port. A missing port throws
            	// NoSuchElementException. For example, "h1:1521,h2:1522" yields
            	// "(address=(protocol=tcp)(host=h1)(port=1521))(address=(protocol=tcp)(host=h2)(port=1522))".
            	String address = "";
    	        String data1 = getServer();
                String data2 = getDatabase();
                StringTokenizer token1 = new StringTokenizer(data1, ",");
                while(token1.hasMoreTokens()){
                    StringTokenizer token2 = new StringTokenizer(token1.nextToken(), ":");
                    address += "(address=(protocol=tcp)(host=" + token2.nextToken() + ")" +
                            "(port=" + token2.nextToken() + "))";
                }                

                sb.append("oracle:");
                sb.append(getDriverType());
                sb.append(colon);
                sb.append("(description=(address_list=(load_balance=on)(failover=on)");
                sb.append(address);
                sb.append(")");
                sb.append("(connect_data=(service_name=");
                sb.append(data2);
                sb.append(")(SERVER = DEDICATED)(failover_mode=(type=select)(method=basic))))");
                sb.append(colon);
                sb.append("(onsConfigStr=(nodes=");
                // Reads the field directly. A null port list is appended as the text "null".
                sb.append(portList);
                sb.append("))");
                sb.append(colon);
                sb.append(getUsername());
                sb.append(colon);
                sb.append(getPassword());
            }

        }
        else {
            throw new Exception("unknown vendor type");
        }

        return sb.toString();

    }

    public String formatDbUrlNonUser() throws Exception {
        StringBuffer sb = new StringBuffer(256);
        String colon = ":";
        sb.append("jdbc").append(colon);

        if (getDbVendor() == 11) {
            String s = getDriverType();
            if (s.equals("type4")) {
                sb.append("sqlserver");
                sb.append(colon + "//");
                sb.append(getServer());
                sb.append(colon);
                // A null port is appended as "null".
                sb.append(getPort()).append(";").append("DatabaseName=");
                sb.append(getDatabase()).append(";responseBuffering=adaptive");
            }
            
           else if ( s.equals("mirroring")) {
    	     // Take the server value and split into primary & Mirrored database
    	    
    	     String server = getServer();
    	     
    	     StringTokenizer st = new StringTokenizer(server, ",");
    	 
    	     String[] tokens = new String[st.countTokens()];
    	 
    	     int i=0;

    	     while (st.hasMoreTokens()) {
    	         tokens[i] = st.nextToken();
    	   	  i++;
    	     } 
    
    	     String connecturl = "jdbc:sqlserver://"+ tokens[0] + ":" + port +";databasename=" + getDatabase()+ ";failoverPartner="+ tokens[1];
    	     return connecturl;
           }
        }
        else if (getDbVendor() == 10) {
            String s = getDriverType();
            if (s.equals("thin")) {
            	// For server "db1", port 1521 and database "sales", this returns
            	// "jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=(PROTOCOL=tcp)(PORT=1521)(HOST=db1))(CONNECT_DATA=(SID=sales)))".
            	String connecturl = "jdbc:oracle:thin:@(DESCRIPTION=" +
            	        "(ADDRESS=(PROTOCOL=tcp)(PORT="+port+")"+
            			"(HOST="+ getServer() +"))" +
            			"(CONNECT_DATA=(SID="+getDatabase()+")))";
                return connecturl;
            }
            else if (s.equals("thin(Oracle-RAC)")) {
            	String address = "";
    	        String data1 = getServer();
                StringTokenizer token1 = new StringTokenizer(data1, ",");
                while(token1.hasMoreTokens()){
                    StringTokenizer token2 = new StringTokenizer(token1.nextToken(), ":");
                    address += "(address=(protocol=tcp)(host=" + token2.nextToken() + ")" +
                            "(port=" + token2.nextToken() + "))";
                }                

                // This is appended after the "jdbc:" already in sb, giving
                // "jdbc:oracle:thin:@(description=...". Unlike formatDbUrl, no onsConfigStr or
                // credentials are added.
                sb.append("oracle:");
                sb.append("thin:@");
                sb.append("(description=(address_list=(load_balance=on)(failover=on)");
                sb.append(address);
                sb.append(")");
                sb.append("(connect_data=(service_name=");
                sb.append(database);
                sb.append(")(SERVER = DEDICATED)(failover_mode=(type=select)(method=basic))))");
            }

        }
        else {
            throw new Exception("unknown vendor type");
        }

        return sb.toString();
    }

    /**
     * Like formatDbUrlNonUser, with three differences. The type4 URL ends at DatabaseName with no
     * responseBuffering. Mirroring is not handled and returns "jdbc:". Oracle thin uses the colon
     * form "jdbc:oracle:thin:db1:sales" rather than a DESCRIPTION.
     */
    public String formatDBSourceUrlNonUser() throws Exception {
        StringBuffer sb = new StringBuffer(256);
        String colon = ":";
        sb.append("jdbc").append(colon);

        if (getDbVendor() == 11) {
            String s = getDriverType();
            if (s.equals("type4")) {
                sb.append("sqlserver");
                sb.append(colon + "//");
                sb.append(getServer());
                sb.append(colon);
                sb.append(getPort()).append(";").append("DatabaseName=");
                sb.append(getDatabase());
            }
        }
        else if (getDbVendor() == 10) {
            String s = getDriverType();
            if (s.equals("thin")) {
                sb.append("oracle:");
                sb.append(getDriverType());
                sb.append(colon);
                sb.append(getServer());
                sb.append(colon);
                sb.append(getDatabase());
            }
            else if (s.equals("thin(Oracle-RAC)")) {
            	String address = "";
    	        String data1 = getServer();
                StringTokenizer token1 = new StringTokenizer(data1, ",");
                while(token1.hasMoreTokens()){
                    StringTokenizer token2 = new StringTokenizer(token1.nextToken(), ":");
                    address += "(address=(protocol=tcp)(host=" + token2.nextToken() + ")" +
                            "(port=" + token2.nextToken() + "))";
                }                

                sb.append("oracle:");
                sb.append("thin:@");
                sb.append("(description=(address_list=(load_balance=on)(failover=on)");
                sb.append(address);
                sb.append(")");
                sb.append("(connect_data=(service_name=");
                sb.append(database);
                sb.append(")(SERVER = DEDICATED)(failover_mode=(type=select)(method=basic))))");
            }

        }
        else {
            throw new Exception("unknown vendor type");
        }

        return sb.toString();
    }
    
    
    /**
     * Passes the credential-bearing string from formatDbUrl and the port to DBURL. Any exception
     * from formatDbUrl comes through unchanged.
     */
    public DBURL getDbUrl() throws Exception {
        return new DBURL(formatDbUrl(), getPort());
    }

    public void setJdbcUrl(String jdbcUrl) {
        this.jdbcUrl = jdbcUrl;
    }
    
    public String getJdbcUrl() {
        // An empty string counts as unset, so callers get null for both "" and null.
        if(jdbcUrl == null || jdbcUrl.length() == 0) {
            return null;
        }
        return jdbcUrl;
    }

    public String getSiteGuid() {
        return siteGuid;
    }
    
    /**
     * This stores siteGuid despite the method name, and it does not mark the owner modified.
     */
    public void setSiteGuild(String siteGuid) {
        this.siteGuid = siteGuid;
    }    
}
