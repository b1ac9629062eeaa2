/*
 * Keeps an in-memory registry of data transfer services, built from announced services and from
 * per-service configuration directories under HOME_BASE, and answers lookups on it. A build starts
 * with summonStart, takes registerService calls (each handed to registerDBInfo), and ends with
 * summonCommit, which adds services found only on disk and then publishes the staging list as the
 * committed list; refreshXFR repeats the build from the committed list. For extractor and loader
 * types, registerDBInfo reads the service's properties file and may open a database connection to
 * read the site GUID through getSiteInfo. The query methods filter the committed list by service
 * type, compared as a decimal string. moveNextToCurrent promotes a service's pending configuration
 * file from its next directory to its current one.
 */
package com.lorvetro.admin.serviceAdmin;

import com.lorvetro.admin.dataobjects.ComponentRegistration;
import com.lorvetro.admin.dataobjects.ComponentRegistrationRecord;
import com.lorvetro.admin.dataobjects.PurgeService;
import com.lorvetro.admin.utils.PropertiesUtil;
import com.lorvetro.common.db.agent.DBConnection;
import com.lorvetro.common.db.agent.DBConnectionFactory;
import com.lorvetro.common.db.agent.DBExecute;
import com.lorvetro.common.db.agent.DBFilter;
import com.lorvetro.common.db.agent.DBSelectStmt;
import com.lorvetro.data.AdminMessaging;
import com.lorvetro.data.ServiceExchangeInfo;
import com.rockwell.datatransfer.common.dataobjects.DatabaseSiteInfo;
import com.rockwell.datatransfer.common.utility.DBVendorConverter;
import com.rockwell.datatransfer.common.utility.EncryptionUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;

/**
 * All state is static and shared; only refreshXFR, existRegister and registerService are
 * synchronized, so the other methods read and swap the lists without locking.
 */
public class ServiceHelper {

	/**
	 * Committed registry read by the query methods; null until the first summonCommit, and
	 * replaced as a whole by that method rather than edited, except by remove.
	 */
	private static ArrayList<LiveTransferServiceInfo> list = null;

	/**
	 * Staging list filled by registerDBInfo during a build; it becomes the committed list only
	 * when summonCommit runs.
	 */
	private static ArrayList<LiveTransferServiceInfo> templist = null;
	
	/**
	 * Purge services are kept here instead of in templist, so the type queries never return them;
	 * refreshXFR re-registers the ones marked available.
	 */
	private static ArrayList<PurgeService> purgeServices;

	private static String HOME_BASE = PropertiesUtil.HOME_BASE;

	/**
	 * Ids registered in the current build, purge ones included; registerService and existRegister
	 * use it to skip an id already seen.
	 */
	private static HashSet homeset = null;
	
	/**
	 * Maps a source JDBC URL to the site GUID read through it; only registerDBInfo writes it and
	 * no method here clears it, so entries carry over from build to build.
	 */
	private static HashMap dbUrlToGuid = new HashMap();
	
	public static ArrayList<PurgeService>  getPurgeService(){
		return purgeServices;
	}
	
	/**
	 * Drops the first committed entry whose infoid equals id; id must be non-null, and homeset is
	 * left untouched, so the id still counts as registered until the next build.
	 */
	public static void remove(String id){
		if (list ==null) return;
		int index =-1 ;
		for (int i=0; i<list.size();i++){
			LiveTransferServiceInfo s =list.get(i);
		
			if (id.equals(s.infoid)){
				 index = i;
				 break;
			}
			
		}
		if (index >=0) list.remove(index);
	}
	
	/**
	 * Starts a fresh build by clearing the staging list, the seen-id set and the purge services
	 * and resetting XFRCache.xfrTotal; registerService then fills them and summonCommit publishes
	 * the result.
	 */
	public static void summonStart(){
		templist = new ArrayList<LiveTransferServiceInfo> ();
		homeset = new HashSet();
		purgeServices = new ArrayList<PurgeService>();
		XFRCache.xfrTotal = null;
		
	}
	
	/**
	 * Rebuilds from the committed list: entries that came from an announcement are re-registered
	 * with their stored ServiceExchangeInfo, so their properties files and database GUIDs are read
	 * again, while disk-only entries are left to existRegister inside summonCommit. Does nothing
	 * before the first commit.
	 */
	public static synchronized void refreshXFR() throws IOException,Exception{
		if (list==null)return ;
		templist = new ArrayList<LiveTransferServiceInfo> ();
		homeset = new HashSet();
		// The old list is set aside first, since registerDBInfo appends to purgeServices and would
		// otherwise grow the list being iterated.
		ArrayList<PurgeService> purges = purgeServices;
		purgeServices = new ArrayList<PurgeService>();
		for (PurgeService s : purges) {
			if (s.isServiceAvailable()) registerDBInfo(AdminMessaging.SERVICE_TYPE_PURGE+"", s.getServiceId(), true, s.getExchangeInfo());
		}
		
		for (int i=0; i<list.size(); i++){
			LiveTransferServiceInfo info =list.get(i);
			
			if (info.isFromSummon) {
				String type =info.infotype;
				String serviceId =info.infoid;
				ServiceExchangeInfo info1 = info.serviceInfo;
				// homeset already holds the ids from the purge loop, so a summoned entry sharing
				// one of those ids is skipped.
				if (!homeset.contains(serviceId)){
					registerDBInfo(type, serviceId, true, info1);
				}
		    }
		}
		summonCommit();
	}
	
	
	/**
	 * Finds the registration whose record's site GUID equals guid and returns the record's
	 * database name; registrations whose record cannot be read are printed and skipped, and null
	 * means no match or no map. Iteration follows HashMap order, so with duplicate GUIDs which one
	 * wins is not fixed.
	 */
	public static String getDBName(String guid,HashMap<String, ComponentRegistration> map ){
		if (map==null) return null;
		for (ComponentRegistration m : map.values()){
			ComponentRegistrationRecord record = null;
			try{
			  record = m.getComponentRegistrationRecord();
			}catch (Exception e){
				e.printStackTrace();
				continue;
			}
			if (record.getSiteGuid() != null && record.getSiteGuid().equals(guid)) return record.getDatabase();
		}
		return null;
		
	}
	
	/**
	 * Same search as getDBName but returns the registration's own name instead of the record's
	 * database.
	 */
	public static String getGivenDBName(String guid,HashMap<String, ComponentRegistration> map ){
		if (map==null) return null;
		for (ComponentRegistration m : map.values()){
			ComponentRegistrationRecord record = null;
			try{
			  record = m.getComponentRegistrationRecord();
			}catch (Exception e){
				e.printStackTrace();
				continue;
			}
			if (record.getSiteGuid() != null && record.getSiteGuid().equals(guid)) return m.getName();
		}
		return null;
		
	}
	
	/**
	 * Reverse of getDBName: matches on the record's database name and returns its site GUID.
	 */
	public static String getGUID(String name,HashMap<String, ComponentRegistration> map ){
		if (map==null) return null;
		for (ComponentRegistration m : map.values()){
			ComponentRegistrationRecord record =null;
			try{
				 record = m.getComponentRegistrationRecord();
			}catch (Exception e){
				e.printStackTrace();
				continue;
			}
			if (record.getDatabase().equals(name)) return record.getSiteGuid();
		}
		
		return null;
	}
	
	/**
	 * Matches on the registration's name rather than the record's database; the record is still
	 * fetched first, so a registration whose record throws is skipped even when its name matches.
	 */
	public static String getGUIDFromGivenName(String name,HashMap<String, ComponentRegistration> map ){
		if (map==null) return null;
		for (ComponentRegistration m : map.values()){
			ComponentRegistrationRecord record =null;
			try{
				record = m.getComponentRegistrationRecord();
			}catch (Exception e){
				e.printStackTrace();
				continue;
			}
			if (m.getName().equals(name)) return record.getSiteGuid();
		}
		
		return null;
	}
	
    /**
     * Order matters: existRegister runs before the swap so disk-only services land in templist,
     * and it relies on homeset so ids already registered in this build are not added twice.
     */
    public static void summonCommit() throws Exception{
		existRegister();
		list = templist;		
	}
	
	/**
	 * Each subdirectory name of HOME_BASE is taken as a service id; ids not yet registered in this
	 * build are registered with fromSummon false and no exchange info, their type inferred from
	 * which configuration file sits in next, or in current when next is empty.
	 */
	private  synchronized static void existRegister()throws Exception{
		File f = new File (HOME_BASE);

		FileFilter fileFilter = new FileFilter() {
			public boolean accept(File file) {
				return file.isDirectory();
			}
		};

		File[] files = f.listFiles(fileFilter);

		if (files==null || files.length ==0) return;

		for (int i = 0; i < files.length; i++) {
			File dir = files[i];

			String id = dir.getName();
			if (id != null)id =id.trim();
			if (homeset.contains(id)) continue;
			// Both next and current are created when missing, so a scanned service directory ends
			// up with the one it looked in.
			String path = HOME_BASE + File.separator + id + File.separator+"next";

			File checkDir = new File(path);
			if (!checkDir.exists())
				checkDir.mkdir();

			File indiPath = new File(path);
			
			// fall back to the current configuration when next is empty
			if (indiPath.listFiles().length == 0) {

				path = HOME_BASE + File.separator + id + File.separator+"current";
				checkDir = new File(path);
				if (!checkDir.exists())
					checkDir.mkdir();
				indiPath = new File (path);
			} 

			if (homeset.contains(id)) continue;

			if (!indiPath.exists()) continue;

			File[] indis = indiPath.listFiles();
			if (indis == null)continue;

			// The first recognized file in listing order decides the type and stops the scan;
			// TableExtractManager.properties counts only when it is the directory's sole file, so
			// a directory holding it plus one other file is not registered as a table extractor by
			// it.
			for(int k=0;k<indis.length;k++){
				File configs = indis[k];
				if (configs.getName().equals("SiteExtractManager.properties") ){
					registerDBInfo(AdminMessaging.SERVICE_TYPE_LIFETRANSFEREXTRACTOR+"", id, false, null);	
					 break; 
				}
				
				if (configs.getName().equals("TableExtractManager.properties") &&indis.length == 1){
					registerDBInfo(AdminMessaging.SERVICE_TYPE_TABLEEXTRACTOR+"", id, false, null);	
					 break; 
				}
				
				if (configs.getName().equals("TableLoaderManager.properties")){
					registerDBInfo(AdminMessaging.SERVICE_TYPE_TABLELOADER+"", id, false, null);	
					 break; 
				}
				
				// Any of these three job or schedule files marks a purge service.
				if(configs.getName().equals("DefaultServerJobConf.xml")
						|| configs.getName().equals("DSServerJobConfig.xml")  || configs.getName().equals("DSServerSchedule.xml")){
					registerDBInfo(AdminMessaging.SERVICE_TYPE_PURGE+"", id, false, null);	
					 break; 
				}
			}

		}


	}
	

	/**
	 * Registers an announced service unless its trimmed id was already registered in this build,
	 * in which case it prints a message and returns; summonStart must have run so homeset exists.
	 */
	public synchronized static void registerService(ServiceExchangeInfo info) throws IOException,Exception{
		String type =info.getServiceType()+"";
		String serviceId =info.getServiceId();
		
		if (serviceId != null)serviceId =serviceId.trim();
		
		if (homeset.contains(serviceId)){
			System.out.println("Service: "+serviceId+" already exist");
			return;
		
		}
		registerDBInfo(type, serviceId, true, info);
		
	}
	

	/**
	 * Builds one registry entry; type is the service type as a decimal string, and fromSummon
	 * marks an announcement rather than a disk scan. Purge types go only to purgeServices; every
	 * other type is appended to templist with whatever fields its properties file supplied, so a
	 * missing file still yields an entry with null sourcedb, destDB and internalURL, which the
	 * getNew queries then report.
	 */
	public static void registerDBInfo(String type,String id, boolean fromSummon, ServiceExchangeInfo info)throws Exception,IOException{
	
		FileInputStream fin  = null;
		LiveTransferServiceInfo si = new LiveTransferServiceInfo ();
		si.infoid= id;
		si.infotype=	type;
		si.isFromSummon=fromSummon;
		si.serviceInfo =info;
		
		Properties props = new Properties();
		
		System.out.println("ServiceHelper.registerDBInfo: type = " + type + ", id = " + id + ", fromSummon = " + fromSummon);
		
		// A purge service is marked available only when announced, which is what refreshXFR later
		// checks.
		if (type.equals(AdminMessaging.SERVICE_TYPE_PURGE+"")){
			PurgeService s = new PurgeService ();
			s.setServiceId(id);
			s.setServiceAvailable(fromSummon);
			s.setExchangeInfo(info);
			purgeServices.add(s);
			 homeset.add(si.infoid);
			 return;
		}
		
		if (type.equals(AdminMessaging.SERVICE_TYPE_LIFETRANSFEREXTRACTOR+"")){
			File f = PropertiesUtil.getFile(id,"SiteExtractManager.properties");
			if (f.exists()){
				  fin = new FileInputStream(f.getPath());
					props.load(fin);		
					fin.close();
				
					// The source settings are used to connect and read the source site GUID; any
					// failure there is swallowed, leaving guid null so the service shows up in
					// getNewLExtractorMangerIds.
					String sDBV =(String)props.get("sourceDBVendor");
					String surl =(String)props.get("sourceJDBCURL");
					String user =(String)props.get("sourceDBUserName");
					String pass =(String)props.get("sourceDBPassword");				
					pass=EncryptionUtils.decryptPassword(pass);
					
					String guid =null;
					try{
					 guid = getSiteGUID(DBConnectionFactory.openConnection(DBVendorConverter.getDBVendorType(sDBV), surl, user, pass));
					}catch(Exception e){
						
					}
					
					
					
					String tdb =(String)props.get("targetDbGUID");
					
					si.sourcedb = guid;
					si.destDB = tdb;
					
					// isGUIDConfig returns true for every input, so this return is not taken and
					// the method goes on to record the URL.
					if (!isGUIDConfig(guid) ||  !isGUIDConfig(tdb)) return;
					
					String internalBrokerOutsideURL =(String)props.get("internalBrokerOutsideURL");
					si.internalURL =internalBrokerOutsideURL;
					// The GUID stored here is null when the read above failed.
					dbUrlToGuid.put(surl, guid);
			 }
			
		}
		
		if (type.equals(AdminMessaging.SERVICE_TYPE_TABLEEXTRACTOR+"")){
			File f = PropertiesUtil.getFile(id,"TableExtractManager.properties");
			if (f.exists()){
				  fin = new FileInputStream(f.getPath());
					props.load(fin);			
					fin.close();
					
					// This broker URL is what getTExtractorIds matches to link table extractors to
					// a live transfer extractor.
					String intURL =(String)props.get("semBrokerURL");
					si.internalURL =intURL;
			 }
			
		}
		
		if (type.equals(AdminMessaging.SERVICE_TYPE_TABLELOADER+"")){
			File f = PropertiesUtil.getFile(id,"TableLoaderManager.properties");	
			if (f.exists()){
				  fin = new FileInputStream(f.getPath());
					props.load(fin);		
					fin.close();
					
					String sourceDbGUIDs =(String)props.get("sourceDbGUIDs");
					// The list is split on commas without trimming, so "g1, g2" yields "g1" and "
					// g2", and getLoaderIds looking for "g2" would not match the second.
					String[] sids =sourceDbGUIDs == null ? null : sourceDbGUIDs.split(",");
					ArrayList lists = null;
					if (sids !=null) {
						lists = new ArrayList();
						for (int i=0; i<sids.length;i++){
							lists.add(sids[i]);
						}
					}
					
					if (lists!=null) si.tdSourceDBs = lists;
					
					String sDBV =(String)props.get("targetDBVendor");
					String surl =(String)props.get("targetJDBCURL");
					String user =(String)props.get("targetDBUserName");
					String pass =(String)props.get("targetDBPassword");					
					pass=EncryptionUtils.decryptPassword(pass);
					
					String guid=null;
					// The target GUID is read only when all four connection settings are present;
					// unlike the extractor branch, a connection or query failure here propagates
					// and the entry is not added.
					if (sDBV != null && surl !=null && user !=null && pass != null) guid = getSiteGUID(DBConnectionFactory.openConnection(DBVendorConverter.getDBVendorType(sDBV), surl, user, pass));
					if (guid != null) si.destDB= guid;
			}
			
		}
				
			 templist.add(si);
			 // The id is marked seen only after the entry is added; an exception earlier leaves it
			 // unmarked, so existRegister may register it again from disk.
			 homeset.add(si.infoid);
			 
		     fin = null;
		     System.gc();
				
	}
	
	/**
	 * Live transfer extractors whose source GUID was not resolved.
	 */
	public static ArrayList getNewLExtractorMangerIds(){
		if (list==null) return null;
		ArrayList mlist  =new ArrayList();
		for (int i=0; i<list.size();i++){
			LiveTransferServiceInfo s =list.get(i);
			if (s.infotype.equals(AdminMessaging.SERVICE_TYPE_LIFETRANSFEREXTRACTOR+"") && s.sourcedb==null) mlist.add(s.infoid);
		}
		return mlist;
		
	}
	
	/**
	 * Table extractors with no broker URL; reads list without a null check, so a committed list
	 * must exist.
	 */
	public static ArrayList getNewTExtractorId(){
		
		ArrayList mlist  =new ArrayList();
		for (int i=0; i<list.size();i++){
			LiveTransferServiceInfo info =list.get(i);
			if (info.infotype.equals(AdminMessaging.SERVICE_TYPE_TABLEEXTRACTOR+"") && info.internalURL == null) mlist.add(info.infoid);
		}
		return mlist;
	}
	
	/**
	 * Collects table extractors whose broker URL equals that of the entry with the given id,
	 * ignoring null and "none"; an unknown id gives an empty set, and the set collapses duplicate
	 * matches.
	 */
	public static HashSet getTExtractorIds(String lextractorId){
		if (list==null) return null;
		HashSet mlist  =new HashSet();
		for (int i=0; i<list.size();i++){
			LiveTransferServiceInfo s =list.get(i);
			if (lextractorId.equals(s.infoid)){
				for (int j=0; j<list.size();j++){
					LiveTransferServiceInfo s1 =list.get(j);
					if (s1.infotype.equals(AdminMessaging.SERVICE_TYPE_TABLEEXTRACTOR+"") && s1.internalURL !=null && !s1.internalURL.equals("none") && s1.internalURL.equals(s.internalURL) )  mlist.add(s1.infoid);
				}
			}
		}
		return mlist;
		
	}
	
	
	/**
	 * Table loaders whose target GUID is unresolved; like getNewTExtractorId it needs a committed
	 * list.
	 */
	public static ArrayList getNewTLoaderId(){
		ArrayList mlist  =new ArrayList();
		for (int i=0; i<list.size();i++){
			LiveTransferServiceInfo info =list.get(i);
			if (info.infotype.equals(AdminMessaging.SERVICE_TYPE_TABLELOADER+"") && info.destDB == null) mlist.add(info.infoid);
		}
		return mlist;
		
	}
	
	/**
	 * Loaders that list sDB among their source GUIDs and whose target GUID equals dds.
	 */
	public static HashSet getLoaderIds(String sDB, String dds){
		HashSet mlist  =new HashSet();
		for (int i=0; i<list.size();i++){
			LiveTransferServiceInfo info =list.get(i);
			if (info.infotype.equals(AdminMessaging.SERVICE_TYPE_TABLELOADER+"") && info.tdSourceDBs !=null &&  info.tdSourceDBs.contains(sDB) && info.destDB!=null && info.destDB.equals(dds))mlist.add(info.infoid);
		}
		
		return mlist;
			
		
	}


	/**
	 * The connection is closed in finally, even when reading fails.
	 */
	public static String getSiteGUID(DBConnection con)throws Exception{
		// the connection is opened for this read alone
		try {
			DatabaseSiteInfo df =getSiteInfo(con);
			return df.getSiteGuid();
		} finally {
			con.close();
		}
	}
	
	/**
	 * Accepts every GUID, null included.
	 */
	public static boolean isGUIDConfig(String guid){
		return true;
	}

	
	/**
	 * One registry entry: live transfer extractors fill sourcedb, destDB and internalURL, loaders
	 * fill tdSourceDBs and destDB, and table extractors fill only internalURL.
	 */
	public static class LiveTransferServiceInfo {
		public String     infoid;
		public String     infotype;
		public String     sourcedb;
		public String     destDB;
		public String     internalURL;
		public boolean    isFromSummon;
		boolean           nextNull;
		public ArrayList  tdSourceDBs;
		public ServiceExchangeInfo serviceInfo;
		public LiveTransferServiceInfo (){
			 
		}
	}


	/**
	 * Committed live transfer extractor entries, returned as the same objects, so changing their
	 * public fields changes the registry.
	 */
	public static ArrayList<LiveTransferServiceInfo>  getLTEIds(){
		if (list==null) return null;
		ArrayList mlist  =new ArrayList();
		for (int i=0; i<list.size();i++){
			LiveTransferServiceInfo s =list.get(i);
			if (s.infotype.equals(AdminMessaging.SERVICE_TYPE_LIFETRANSFEREXTRACTOR+"")) mlist.add(s);
		}
		return mlist;
	}
	
	/**
	 * Committed table extractor entries, shared with the registry as in getLTEIds.
	 */
	public static ArrayList<LiveTransferServiceInfo> getTEMIds(){
		if (list==null) return null;
		ArrayList mlist  =new ArrayList();
		for (int i=0; i<list.size();i++){
			LiveTransferServiceInfo s =list.get(i);
			if (s.infotype.equals(AdminMessaging.SERVICE_TYPE_TABLEEXTRACTOR+"")) mlist.add(s);
		}
		return mlist;	
	}
	
	/**
	 * Committed table loader entries, shared with the registry as in getLTEIds.
	 */
	public static ArrayList<LiveTransferServiceInfo> getTLMIds(){
		if (list==null) return null;
		ArrayList mlist  =new ArrayList();
		for (int i=0; i<list.size();i++){
			LiveTransferServiceInfo s =list.get(i);
			if (s.infotype.equals(AdminMessaging.SERVICE_TYPE_TABLELOADER+"")) mlist.add(s);
		}
		return mlist;
	}


	/**
	 * Requires exactly two counted SCHEMA_VERSION rows, one named SCHEMA_MINOR_VERSION and one
	 * SCHEMA_VERSION, case-insensitive; LIVE_TRANSFER_VERSION is read but not counted. Rows for
	 * all three give 2 and pass, while a missing minor row gives 1 and a repeated major row gives
	 * 3, both throwing. It then fills the site fields from SITE_INFO.
	 */
	public static DatabaseSiteInfo getSiteInfo(DBConnection conn) throws Exception
	{
		ResultSet rs = null;
		DatabaseSiteInfo siteInfo;
		int recordsProcessed = 0;

		siteInfo = new DatabaseSiteInfo();

		// Get analytics tables schema version information.
		//
		try {
			DBSelectStmt selectStmt;
			DBFilter filter;
			String dsTable;
			int revisionLevel;

			filter = null;
			selectStmt = new DBSelectStmt(conn, "SCHEMA_VERSION", filter);
			selectStmt.addColumns("ds_table");
			selectStmt.addColumns("revision_level");
			rs = DBExecute.executeQuery(conn, selectStmt.toString());

			while (rs.next()) {
				dsTable = rs.getString("ds_table");
				revisionLevel = rs.getInt("revision_level");

				if (dsTable.equalsIgnoreCase("SCHEMA_MINOR_VERSION")) {
					siteInfo.setSchemaMinorVersion(revisionLevel);
					recordsProcessed++;
				} else if (dsTable.equalsIgnoreCase("SCHEMA_VERSION")) {
					siteInfo.setSchemaMajorVersion(revisionLevel);
					recordsProcessed++;
				} else if (dsTable.equalsIgnoreCase("LIVE_TRANSFER_VERSION")) {
					siteInfo.setLiveTransferSchemaVersion(revisionLevel);
				}
			}

			DBExecute.closeResultSet(rs);
		} catch (Exception exc) {
			DBExecute.closeResultSet(rs);
			throw new Exception("Unable to extract Schema Version information from source database.", exc);
		}

		if (recordsProcessed != 2) {
			throw new Exception("Unable to extract Schema Version information from source database.");
		}

		// Store Site Specific information in the DatabaseSiteInfo object.
		//
		setSiteInfo(conn, siteInfo);

		return siteInfo;
	}

	//-------------------------------------------------------------------------
	// Purpose: Extract the Site Specific information from the Local SITE_INFO
	//          record and store in the specified DatabaseSiteInfo object.
	//
	private static void setSiteInfo(DBConnection conn, DatabaseSiteInfo siteInfo) throws Exception
	{
		// At most one Local row is allowed; a second one throws, and none leaves the site fields
		// as the new DatabaseSiteInfo had them, which getSiteGUID then returns.
		ResultSet rs;
		DBFilter filter;
		DBSelectStmt selectStmt;
		int recordsProcessed;

		filter = new DBFilter(conn);
		filter.compareValue("db_role", "Local");
		selectStmt = new DBSelectStmt(conn, "SITE_INFO", filter);
		selectStmt.addColumns("site_num");
		selectStmt.addColumns("site_id");
		selectStmt.addColumns("db_type");
		selectStmt.addColumns("site_guid");
		selectStmt.addColumns("dba_email");
		rs = DBExecute.executeQuery(conn, selectStmt.toString());

		recordsProcessed = 0;

		while (rs.next()) {
			recordsProcessed++;
			if (recordsProcessed > 1) {
				throw new Exception("Encountered more than 1 SITE_INFO record " +
									"with db_role = 'Local'.");
			}

			siteInfo.setSiteNum(rs.getInt("site_num"));
			siteInfo.setSiteId(rs.getString("site_id"));
			siteInfo.setDbType(rs.getString("db_type"));
			siteInfo.setSiteGuid(rs.getString("site_guid"));
			siteInfo.setDbaEmail(rs.getString("dba_email"));
		}

		DBExecute.closeResultSet(rs);
	}


	/**
	 * Returns the live map itself, so callers see later updates.
	 */
	public static HashMap getDbUrlToGuid(){
		return dbUrlToGuid;
	}
	
	/**
	 * Maps the type to its properties file name and reports whether that file is in the service's
	 * next directory; a blank id or an unknown type gives false.
	 */
	public static boolean hasNextConfiguration(String id, Integer type){
		if ((id == null) || (id.trim().length() == 0)) return false;
		if ((type == null) || !(type instanceof Integer)) return false;
		String stype = type.toString();
		String fName = null;

		if (stype.equals(AdminMessaging.SERVICE_TYPE_TABLELOADER+"")) {
			fName = "TableLoaderManager.properties";
		} else if (stype.equals(AdminMessaging.SERVICE_TYPE_TABLEEXTRACTOR+"")) {
			fName = "TableExtractManager.properties";
		} else if (stype.equals(AdminMessaging.SERVICE_TYPE_LIFETRANSFEREXTRACTOR+"")) {
			fName = "SiteExtractManager.properties";
		} else {
			return false;
		}

		String basePath = HOME_BASE + File.separator + id + File.separator;
		String srcPath = basePath + "next" + File.separator + fName;

		File srcFile = new File(srcPath);
		if (srcFile.exists()) {
			return true;
		}
		return false;

	}

	/**
	 * Same check as hasNextConfiguration, against the current directory.
	 */
	public static boolean hasCurrentConfiguration(String id, Integer type){
		if ((id == null) || (id.trim().length() == 0)) return false;
		if ((type == null) || !(type instanceof Integer)) return false;
		String stype = type.toString();
		String fName = null;

		if (stype.equals(AdminMessaging.SERVICE_TYPE_TABLELOADER+"")) {
			fName = "TableLoaderManager.properties";
		} else if (stype.equals(AdminMessaging.SERVICE_TYPE_TABLEEXTRACTOR+"")) {
			fName = "TableExtractManager.properties";
		} else if (stype.equals(AdminMessaging.SERVICE_TYPE_LIFETRANSFEREXTRACTOR+"")) {
			fName = "SiteExtractManager.properties";
		} else {
			return false;
		}

		String basePath = HOME_BASE + File.separator + id + File.separator;
		String baseDestPath = basePath + "current";
		String destPath = baseDestPath + File.separator + fName;

		File destFile = new File(destPath);
		if (destFile.exists()) {
			return true;
		}
		return false;

	}


	//return 0 if success
	//return -1 if no id error
	//return -2 if no type error
	//return -3 if invalid type error
	//return -4 if config file not found in next error
	//return -5 if could not copy next file to current file
	//return -6 if could not delete previous current file
	//return -7 if could not delete next file
	public static int moveNextToCurrent(String id, Integer type) throws Exception {
		if ((id == null) || (id.trim().length() == 0)) return -1;
		if ((type == null) || !(type instanceof Integer)) return -2;
		String stype = type.toString();
		String fName = null;

		if (stype.equals(AdminMessaging.SERVICE_TYPE_TABLELOADER+"")) {
			fName = "TableLoaderManager.properties";
		} else if (stype.equals(AdminMessaging.SERVICE_TYPE_TABLEEXTRACTOR+"")) {
			fName = "TableExtractManager.properties";
		} else if (stype.equals(AdminMessaging.SERVICE_TYPE_LIFETRANSFEREXTRACTOR+"")) {
			fName = "SiteExtractManager.properties";
		} else {
			return -3;
		}

		String basePath = HOME_BASE + File.separator + id + File.separator;
		String baseDestPath = basePath + "current";
		String destPath = baseDestPath + File.separator + fName;
		String srcPath = basePath + "next" + File.separator + fName;

		File srcFile = new File(srcPath);
		// The old current file is deleted before the copy, and the next file is removed only after
		// the copy is seen to exist, so a call returning 0 leaves the file only in current.
		if (srcFile.exists()) {
			File dpath = new File(baseDestPath);
			if (!dpath.exists()) {
				dpath.mkdirs();
			}
			File destFile = new File(destPath);
			if (destFile.exists()) {
				boolean didDelete = destFile.delete();
				if (!didDelete) return -6;
			}
			FileInputStream in = new FileInputStream(srcPath);
			FileOutputStream out = new FileOutputStream(destPath);	       
			int c;
	        // Copies one byte at a time; the existence check after closing the streams is what
	        // produces -5.
	        while ((c = in.read()) != -1) {
	           out.write(c);
	        }
	        in.close();
	        out.close();
	        in = null;
	        out = null;
			System.gc();
			destFile = new File(destPath);
			boolean didRename = destFile.exists();
			if (!didRename) return -5;
			boolean didDelete = srcFile.delete();
			if (!didDelete) {
				System.out.println("File: " + srcPath + ": canWrite = " + srcFile.canWrite() + ", canExecute = " + srcFile.canExecute());
				return -7;
			}
		} else return -4;
		return 0;
	}

	/**
	 * Only -1 to -7 have messages; 0 and every other value map to "Unknown", so callers test for 0
	 * before asking.
	 */
	public static String getMoveNextToCurrentErrorMsg(int err) {
		String errMsg = null;
		switch(err) {
		case -1:
			errMsg = "No service id";
			break;
		case -2:
			errMsg = "No service type";
			break;
		case -3:
			errMsg = "Invalid service type";
			break;
		case -4:
			errMsg = "File not found";
			break;
		case -5:
			errMsg = "Could not move next to current";
			break;
		case -6:
			errMsg = "Could not delete previous current file";
			break;
		case -7:
			errMsg = "Could not delete next file";
			break;
		default:
			errMsg = "Unknown";
			break;
		}
		return errMsg;
	}

	/**
	 * Loaders either not yet bound to a target (destDB null) or bound to destGuid; a null destGuid
	 * returns only the unbound ones.
	 */
	public static ArrayList getAvailableTLoaderIds(String destGuid) {
		ArrayList mlist  =new ArrayList();
		for (int i=0; i<list.size();i++){
			LiveTransferServiceInfo info =list.get(i);
			if (info.infotype.equals(AdminMessaging.SERVICE_TYPE_TABLELOADER+"")){ 
				if (info.destDB == null) mlist.add(info.infoid);
				else if ((destGuid != null) && (destGuid.equals(info.destDB))) mlist.add(info.infoid);
			}
		}
		return mlist;

	}
	
	/**
	 * Finds a loader with the given id that is already bound to destGuid and returns one property
	 * from its loaded properties as a string; null when there is no such loader, no properties or
	 * no such property.
	 */
	public static String getOneLoaderProp(String ldrId, String destGuid, String propName) throws Exception {
		String id = null;
		for (int i=0; i<list.size();i++){
			LiveTransferServiceInfo info =list.get(i);
			if (info.infotype.equals(AdminMessaging.SERVICE_TYPE_TABLELOADER+"")){
				if ((ldrId != null) && (info.infoid != null) && (ldrId.equals(info.infoid)) && (destGuid != null) && (destGuid.equals(info.destDB))) {
					id = info.infoid;
					break;
				}
			}
		}
		if (id != null) {
			Properties p = PropertiesUtil.loadTLMProperty(id);
			if ((p != null) && (p.get(propName) != null)) {
				return p.get(propName).toString();
			}
		}
		return null;
	}

}
