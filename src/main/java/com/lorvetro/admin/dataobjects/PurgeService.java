/*
 * Holds the purge configuration of one service and reads and writes it through
 * PurgePropertiesLoader, keyed by serviceId. The server job config, server schedule, default
 * config and data source set load on first access and are cached in fields. reloadJobConfigs and
 * reServiceDefaultJobConfigs re-read them. One current PurgeJob, with its position kept in
 * jobindex, pairs a site job config with its matching site schedule so it can be edited or
 * deleted. Saving or deleting writes the schedule and job config, then rebuilds the data source
 * set from the registrations named by each site job's SiteGuid and DestSiteGuid. serviceId must be
 * set before any load or save, because every read and write is keyed by it.
 */
package com.lorvetro.admin.dataobjects;

import com.datasweep.plantops.datamgt.commonUtiities.EncryptionUtils;
import com.datasweep.plantops.datamgt.commondatahandler.DatasourceFileHandler;
import com.datasweep.plantops.datamgt.dataobjects.DConfig;
import com.datasweep.plantops.datamgt.dataobjects.DDatasourceDefinition;
import com.datasweep.plantops.datamgt.dataobjects.DServerJobConfig;
import com.datasweep.plantops.datamgt.dataobjects.DServerSchedule;
import com.datasweep.plantops.datamgt.dataobjects.DSiteJobConfig;
import com.datasweep.plantops.datamgt.dataobjects.DSiteSchedule;
import com.datasweep.plantops.datamgt.dataobjects.DsDefinitionSet;
import com.lorvetro.admin.utils.PurgePropertiesLoader;
import com.lorvetro.data.ServiceExchangeInfo;

import java.util.Arrays;
import java.util.StringTokenizer;

public class PurgeService extends XFRService{
	
	public static final String SERVICE_STOP = "Waiting";
	public static final String SERVICE_RUNNING = "Running";
	public static final String SERVICE_NOTAWAIBLE = "Not Available";
	public static final String PURGE_TYPE_TIME_BASE = "Time Based";	
	public static final String PURGE_TYPE_STATUS_BASE = "Status Based";
	
	private transient DServerJobConfig serverJobConfig=null;
	private transient DServerSchedule serverSchedule=null;
    private transient ServiceExchangeInfo info;
    /**
     * Stamped as the marker instance name on each data source definition that addDataSource
     * builds; it starts as PI_DEFAULT.
     */
    public String purgeInstanceName=PI_DEFAULT;
    public static final String PI_DEFAULT="Purge";
	
    private transient DConfig defaultConfig=null;
	/**
	 * Cached data source set. getServerDataSourcesSet or resetDataSourcesSet fill it, and saving
	 * or deleting rebuilds it.
	 */
	DsDefinitionSet dset=null;
	
    
    boolean isServiceAvailable;
    String serviceId;
    /**
     * Position of the current job in the site job config array. -1000 means no job is selected,
     * and deleteSelectedJob then removes no site job config.
     */
    private int jobindex=-1000;
    private PurgeJob myjob;
    
    public PurgeService()
    {
    	super();
    }
    
    public void setExchangeInfo(ServiceExchangeInfo info)
    {
    	this.info=info;
    }
    public ServiceExchangeInfo getExchangeInfo()
    {
    	return info;
    }
    
    /**
     * Starts a job marked as new for the given registration and leaves jobindex untouched, so the
     * index of an earlier selection stays in place.
     */
    public void createNewJob(ComponentRegistration deleteDB)
    {
    	myjob=new PurgeJob(deleteDB);
    }
    
    public PurgeJob getPurgeJob()
    {
    	return myjob;
    }
    
    public int getPurgeJobIndex()
    {
    	return jobindex;
    }
    
    /**
     * Builds the current job from the site job config at index. A negative index yields a blank
     * job and leaves jobindex unchanged. An index past the array end also yields a blank new job,
     * but jobindex still takes that index.
     */
    public void setPurgeJob(int  index) throws Exception
    {
    	myjob=new PurgeJob(this,index);
    	if(index>=0)
    		jobindex=index;
    }
    
    /**
     * Clears the selection, returning jobindex to the same -1000 sentinel the field starts with.
     */
    public void cancelJob()
    {
    	myjob=null;
    	jobindex=-1000;
    }
    
    /**
     * Loads the server job config for service id 1 and prints a marker; any exception is caught
     * and not reported.
     */
    public static void main(String[] args)
    {
    	PurgeService service=new PurgeService();
   	 try{
   		    service.serviceId="1";
		    service.getServerJobConfig();
   		    System.out.print("ss");
   	 }catch(Exception e1)
   	 {
   	 }
    }
    /**
     * @param flag set whether the service is available or not
     */
	 public void setServiceAvailable(boolean flag)
     {
    	 isServiceAvailable=flag;
     }
	 
	 /**
	 * @return a true if the service is available
	 */
	    public boolean isServiceAvailable()
	    {
	    	return isServiceAvailable;
	    }
	    
	    public void setServiceId(String id)
	     {
	    	 serviceId=id;
	     }
	    
	    /**
	     * Persists the schedule only when one is loaded, then the job config. It then regenerates
	     * the data source definitions from scratch, so only sources referenced by current site
	     * jobs remain. list must hold the registrations whose site guids the site jobs name; a
	     * guid with no matching registration is skipped.
	     */
	    public void saveServiceConfigs(ComponentRegistration[] list) throws Exception
	    {
	    	if(this.getServerSchedule()!=null)
	    		PurgePropertiesLoader.writeSchedule(this.getServerSchedule(), this.getServiceId());
	    	PurgePropertiesLoader.writeServerJobConfig(this.getServerJobConfig(), this.getServiceId());
	    	
	    	
			
			dset=getServerDataSourcesSet();
			if(dset==null)return;
			// The definitions are cleared first so the loop below rebuilds them; addDataSource
			// drops repeats by site guid.
			dset.setDsDefinitions(null);
			   
				DServerJobConfig serConfig=this.getServerJobConfig();
				if(serConfig!=null)
				{
					DSiteJobConfig[] siteJobs=serConfig.getSiteJobConfs();
					for(DSiteJobConfig indi:siteJobs)
				    {
						addDataSource(indi,list);							
					}
				}
				PurgePropertiesLoader.writeDSDefinition(dset, this.getServiceId());
				Thread.sleep(500);
				System.gc();
				// The cache is replaced by a fresh load, so dset holds the stored form rather than
				// the instance just written.
				dset=null;
				dset=getServerDataSourcesSet();
	    }
	    
	    /**
	     * Loads the set if it is not cached, stamps instanceName on every definition and writes
	     * the set back. When no stored set exists, it does nothing.
	     */
	    public void resetDataSourcesSet(String instanceName) throws Exception
	    {
	    	if(dset==null)
	    	{
	    		dset=PurgePropertiesLoader.loadDSDefinition(this.serviceId);
	    	}
	    	if(dset!=null)
	    	{
	    		DDatasourceDefinition[] def=dset.getDsDefinitions();
	    	    if(def!=null)
	    	    {
	    	    	for(DDatasourceDefinition indi:def)
	    	    	{
	    	    		indi.setMarkerInstanceName(instanceName);
	    	    	}
	    	    }
	    	    dset.setDsDefinitions(def);
	    	    PurgePropertiesLoader.writeDSDefinition(dset, this.getServiceId());
	    	 }
	    }
	    
	    /**
	     * Writes the default config, loading it on demand through getDefaultConfig. A failure is
	     * printed and then rethrown to the caller.
	     */
	    public void saveDef() throws Exception
	    {
	    	try {
				PurgePropertiesLoader.writeDefaultJobConfig(this.getDefaultConfig(), this.getServiceId());
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
	    }
	 
		/**
		 * Removes the current job: its site schedule from the server schedules, and the site job
		 * config at jobindex. A current job and a loaded server schedule are required, because
		 * both are dereferenced. Example: with three site job configs and jobindex 1, entries 0
		 * and 2 are kept and the array shrinks to two. Both are then written, the data source set
		 * is rebuilt as in saveServiceConfigs, and the selection is cleared.
		 */
		public void deleteSelectedJob(ComponentRegistration[] list) throws Exception
		{
				  DSiteSchedule del=this.getPurgeJob().getSiteSchedule();				  
				  DSiteSchedule[] ss=this.getServerSchedule().getSiteSchedules();
				  int newIndex=0;
				  if(ss!=null&&ss.length>0)
				  {
					  DSiteSchedule[] nss=new DSiteSchedule[ss.length];
					  // When the job has no schedule, the schedule list is left as it is.
					  if(del!=null)
					  {
						  for(int i=0;i<ss.length;i++)
						  {
							  // The comparison is by reference, so only the very object the job
							  // holds is dropped; an equal copy would stay.
							  if(del!=ss[i])
							  {
								  nss[newIndex]=ss[i];
								  newIndex++;
							  }
						  }
						  this.getServerSchedule().setSiteSchedules(Arrays.copyOf(nss, newIndex));
					  }
				  }
				  // Reset so the same counter can size the copy of the job config array.
				  newIndex=0;
				  DSiteJobConfig[] sjc=this.getServerJobConfig().getSiteJobConfs();
				  DSiteJobConfig[] nsjc=new DSiteJobConfig[sjc.length];
				  for(int i=0;i<sjc.length;i++)
				  {
					  if(i!=this.getPurgeJobIndex())
					  {
						  nsjc[newIndex]=sjc[i];
						  newIndex++;
					  }
				  }				
				  this.getServerJobConfig().setSiteJobConfs(Arrays.copyOf(nsjc, newIndex));
				  PurgePropertiesLoader.writeSchedule(this.getServerSchedule(), this.getServiceId());
				  PurgePropertiesLoader.writeServerJobConfig(this.getServerJobConfig(), this.getServiceId());
				  
				  
				  dset=getServerDataSourcesSet();
				  if(dset==null)return;
				  dset.setDsDefinitions(null);
				  
				  DServerJobConfig serConfig=this.getServerJobConfig();
					if(serConfig!=null)
					{
						DSiteJobConfig[] siteJobs=serConfig.getSiteJobConfs();
						for(DSiteJobConfig indi:siteJobs)
					    {
							addDataSource(indi,list);							
						}
					}
					PurgePropertiesLoader.writeDSDefinition(dset, this.getServiceId());
				  
				  
				  myjob=null;
				  jobindex=-1000;
		}
		
	
		/**
		 * Loads only on the first call or after dset has been nulled. A null load result is
		 * returned as is and is tried again on the next call.
		 */
		public DsDefinitionSet getServerDataSourcesSet() throws Exception
		{
			if(dset==null)
			     dset=PurgePropertiesLoader.loadDSDefinition(serviceId);
		    return dset;
		}
		
		/**
		 * Builds one data source definition from a registration and adds it to dset, unless a
		 * definition with the same site guid is already present. dset must be non-null here; both
		 * callers fetch it first.
		 */
		private void addDataSource(ComponentRegistration re) throws Exception
		{
			DDatasourceDefinition[] ds=dset.getDsDefinitions();
		    if(ds!=null)
			for(int i=0;i<ds.length;i++)
			{
			   if(re.getComponentRegistrationRecord().getSiteGuid().equals(ds[i].getSiteGuid()))
			   return;
			}
			    
			DDatasourceDefinition nData =new DDatasourceDefinition();				
				    
			// A RAC registration gets a database name that wraps its port list; for example
			// h1:6200,h2:6200 becomes (onsConfigStr=(nodes=h1:6200,h2:6200)). This check ignores
			// case.
			if("thin(Oracle-RAC)".equalsIgnoreCase(re.getComponentRegistrationRecord().getDriverType()))
		    {
			    String databaseNameString="(onsConfigStr=(nodes="+re.getComponentRegistrationRecord().getPortList()+"))";
			    nData.setDataBaseName(databaseNameString);
		    }else
		    {
			    nData.setDataBaseName(re.getComponentRegistrationRecord().getDatabase());
		    }
				    
			// Vendor code 10 maps to ORACLE; every other code is treated as SQLSERVER.
			int dbVe=re.getComponentRegistrationRecord().getDbVendor();
			String dbType="SQLSERVER";
			if(dbVe==10)
				dbType="ORACLE";
				    
			// This match is case-sensitive. The server field must hold at least two
			// comma-separated entries: a,b makes a the server and b the mirror, and any entries
			// past the second are ignored.
			if(re.getComponentRegistrationRecord().getDriverType().equals("mirroring"))
			{
				String serverPort=re.getComponentRegistrationRecord().getServer();
				StringTokenizer st = new StringTokenizer(serverPort, ",");
				String listOfServerPort[] = new String[st.countTokens()];
				int i = 0;
				while(st.hasMoreTokens()) 
				{
			         listOfServerPort[i] = st.nextToken();
			         i++;
				 }
				nData.setServerName(listOfServerPort[0]);
				nData.setMirrorServer(listOfServerPort[1]);
			}
			else if("thin(Oracle-RAC)".equalsIgnoreCase(re.getComponentRegistrationRecord().getDriverType()))
			{
				// The RAC server name is the formatted descriptor URL with its first 18 characters
				// cut off; the descriptor must be a DatabaseConnectionDescriptor.
				String serverNameString=((DatabaseConnectionDescriptor)re.getConnectionDescriptor()).formatDBSourceUrlNonUser();
				String realServer=serverNameString.substring(18);
				nData.setServerName(realServer);
			}else
			{
				nData.setServerName(re.getComponentRegistrationRecord().getServer());
			}
				    
			nData.setDatabaseType(dbType);
			nData.setDriverType(re.getComponentRegistrationRecord().getDriverType());
			nData.setSiteGuid(re.getComponentRegistrationRecord().getSiteGuid());
			nData.setPort(re.getComponentRegistrationRecord().getPort());
				   
			// Only the exact driver type thin on ORACLE builds its own URL; for example, server
			// db1, port 1521 and database ORCL give jdbc:oracle:thin:@db1:1521:ORCL. RAC and all
			// other types take the descriptor's formatted URL.
			if((dbType.equals("ORACLE")&&re.getComponentRegistrationRecord().getDriverType().equals("thin")))
			{
				StringBuilder urlString=new StringBuilder();
				urlString.append("jdbc:oracle:thin:@").append(re.getComponentRegistrationRecord().getServer())
		        .append(":").append(re.getComponentRegistrationRecord().getPort()).append(":")
		        .append(re.getComponentRegistrationRecord().getDatabase());
				nData.setURL(urlString.toString());
			}
			else
			{			
			    nData.setURL(((DatabaseConnectionDescriptor)re.getConnectionDescriptor()).formatDBSourceUrlNonUser());
			}
				    
			nData.setUserName(re.getComponentRegistrationRecord().getUsername());
			// The password is encrypted with a key built from a fixed prefix plus the site number,
			// so each site's definition uses its own key.
			nData.setPassword(EncryptionUtils.encryptPassword(re.getComponentRegistrationRecord().getPassword(), 
					      new StringBuilder("DSDB").append(re.getComponentRegistrationRecord().getSiteNum().toString()).toString()));
			nData.setSiteNumber(re.getComponentRegistrationRecord().getSiteNum());				    
			nData.setMarkerInstanceName(this.purgeInstanceName);
				    
			// The first definition starts a one-element array; later ones are added through
			// DatasourceFileHandler.insertDatasourceDefinition.
			if(dset.getDsDefinitions()==null)
			{
				DDatasourceDefinition[] def=new DDatasourceDefinition[1];
				def[0]=nData;
				dset.setDsDefinitions(def);	                       
			}else
			{
				DatasourceFileHandler.insertDatasourceDefinition(dset, nData);   
			}
		}
		
		/**
		 * Reads the guid stored under key, or an empty string when it is absent, and returns the
		 * first registration in list with that site guid. A blank guid or no match yields null.
		 */
		private ComponentRegistration getSourceCom(DSiteJobConfig siteConf, String key, ComponentRegistration[] list) throws Exception

		{
			String guid = siteConf.getConfigItemValue(key, "");
			if((guid!=null)&&(guid.trim()).length()>0)
			{
				for(ComponentRegistration indi:list)
				{
					if(guid.equals(indi.getComponentRegistrationRecord().getSiteGuid()))
					return indi; 
				}
				return null;
			}else
				return null;
	    }
		
	 /**
	  * Adds definitions for the job's source (SiteGuid) and destination (DestSiteGuid)
	  * registrations. A missing registration is skipped, and a guid already in dset is not added
	  * twice.
	  */
	 public void addDataSource(DSiteJobConfig siteConf,ComponentRegistration[] list) throws Exception
	 {
		 ComponentRegistration indi=getSourceCom(siteConf, "SiteGuid",list);
		 if(indi!=null)
			 addDataSource(indi);
		 indi=getSourceCom(siteConf, "DestSiteGuid",list);
		 if(indi!=null)
			 addDataSource(indi);
	 }

	 
	/**
	 * Loaded once per service and then cached; reServiceDefaultJobConfigs forces a fresh load.
	 */
	public DConfig getDefaultConfig() throws Exception {
		if(defaultConfig==null)
			defaultConfig=PurgePropertiesLoader.loadDefaultServerJobConfig(serviceId);
		return defaultConfig;
	}
	
	public String getServiceId() {
		return serviceId;
	}

	/**
	 * Assigns serviceId, just as setServiceId does.
	 */
	public void getServiceId(String id) {
		serviceId=id;
	}
	/**
	 * Re-reads the job config and schedule from the store. If a job was selected, it rebuilds that
	 * job at the same index so its site job config refers to the freshly loaded array. Unlike
	 * getServerSchedule, this path does not set the reloaded schedule enabled.
	 */
	public void reloadJobConfigs() throws Exception {
		int index=this.getPurgeJobIndex();
		serverJobConfig=PurgePropertiesLoader.loadServerJobConfig(serviceId);
		serverSchedule=PurgePropertiesLoader.loadSchedule(serviceId);
		if(index>=0)
		{
			cancelJob();
			if(index>=0)
				setPurgeJob(index);
			else
				setPurgeJob(0);
		}
	}
	public void reServiceDefaultJobConfigs() throws Exception {
		
		defaultConfig=PurgePropertiesLoader.loadDefaultServerJobConfig(serviceId);
	}
	public DServerJobConfig getServerJobConfig() throws Exception {
		if(serverJobConfig==null)
			serverJobConfig=PurgePropertiesLoader.loadServerJobConfig(serviceId);
		return serverJobConfig;
	}
	/**
	 * The schedule is set enabled on its first load; a null load is tried again on the next call.
	 */
	public DServerSchedule getServerSchedule() throws Exception {
		if(serverSchedule==null)
		{
			serverSchedule=PurgePropertiesLoader.loadSchedule(serviceId);
			if(serverSchedule!=null)
			{
				serverSchedule.setEnable(true);
			}
		}
		return serverSchedule;
	}
	
	/**
	 * One editable purge job: either a stored site job config with its matching site schedule, or
	 * a new job built around a registration, with isNew telling them apart.
	 */
	public static class PurgeJob{
		PurgeService service;
		int index=-1000;
		private DSiteJobConfig siteJob;
	    DSiteSchedule schedule;
	    ComponentRegistration dbDelete;
	    
	    boolean isNew=false;
	    public boolean isJobNew() 
	    {
	    	return isNew;
	    }
	    public DSiteJobConfig getSiteJobConfig()
	    {
	    	return siteJob;
	    }
	    public void setSiteJobConfig(DSiteJobConfig siteJob)
	    {
	    	this.siteJob=siteJob;
	    }
	    public DSiteSchedule getSiteSchedule()
	    {
	    	return schedule;
	    }
	    public PurgeJob(ComponentRegistration dbDelete)
		{
	    	this.dbDelete=dbDelete;
	    	isNew=true;
		}
	    public ComponentRegistration getdbDelete()
	    {
	    	return dbDelete;
	    }
	    /**
	     * A negative index gives a blank config and schedule, with isNew left false. An index past
	     * the end gives blank ones with isNew true. Otherwise the stored config is used and its
	     * schedule is looked up. For JobType odsPurgeReapOds the lookup uses site number, SiteGuid
	     * and DestSiteNum, which must then hold an integer; for other types it uses site number,
	     * SiteGuid and JobType. When no site job configs are stored, both stay null.
	     */
	    public PurgeJob(PurgeService service, int index) throws Exception {
	    	this.service=service;
	    	if( index < 0 )
	    	{
				this.siteJob=new DSiteJobConfig();
				this.schedule=new DSiteSchedule();
			}else
			{
				if(this.service.getServerJobConfig().getSiteJobConfs()!=null)
				{
					int length=this.service.getServerJobConfig().getSiteJobConfs().length;
					if(index > length - 1)
					{
						isNew=true;
						this.siteJob=new DSiteJobConfig();
						this.schedule=new DSiteSchedule();
					}else
					{
				         this.siteJob=this.service.getServerJobConfig().getSiteJobConfs()[index];
				         int num=this.siteJob.getSiteNum();
				         String odsGuid=this.siteJob.getConfigItemValue("DestSiteNum", null);
				         String guid =this.siteJob.getConfigItemValue("SiteGuid", null);
				         String jobType =this.siteJob.getConfigItemValue("JobType", null);
				         if("odsPurgeReapOds".equals(jobType))
				        	 this.schedule=getODSODSSiteSchedule(this.service.getServerSchedule(),num,guid,Integer.valueOf(odsGuid));
				         else
				        	 this.schedule=getSiteSchedule(this.service.getServerSchedule(), num,guid,jobType);
					}
				}
				// Any schedule found or newly created is enabled.
				if(this.schedule!=null)
				{
					this.schedule.setEnabled(true);
				}
			}
	    }
	    
	    /**
	     * Returns the first matching site schedule, or null when none matches.
	     */
	    static public DSiteSchedule getSiteSchedule(DServerSchedule serverSch, int siteNum,String guid,String jobType)  throws Exception{
			int index=getSiteScheduleIndex(serverSch,siteNum,guid,jobType);
			if ( index >= 0 )
			{ 
                return serverSch.getSiteSchedules()[index];
			}
			else
			{
				return null;
			}
		}
		   
	    /**
	     * Scans in order and returns the first index whose site number, guid and job type all
	     * match. Null entries are skipped, and -1 means no match or no schedules.
	     */
	    static int getSiteScheduleIndex(DServerSchedule serverSch,int siteNum, String guid, String jobType) throws Exception {
		   
			DSiteSchedule[] siteSchs=serverSch==null?null:serverSch.getSiteSchedules();
			if(siteSchs==null)
				return -1;
			for(int i=0;i<siteSchs.length;i++)
			{
				if(siteSchs[i] != null)
				{
					int schSiteNum=siteSchs[i].getSiteNum();
					String schGuid=siteSchs[i].getGuid();
					String schJobType=siteSchs[i].getJobType();
					if(schSiteNum==siteNum&&schGuid.equals(guid)
							&&schJobType.equals(jobType) )
					{
						return i;
					}
				}
			}
		    return -1;
		}
	    
	    /**
	     * Same lookup restricted to job type odsPurgeReapOds; it matches on the production site
	     * number instead of the job type, and returns null when nothing matches.
	     */
	    public static DSiteSchedule getODSODSSiteSchedule(DServerSchedule serverSch,int siteNum,String guid, int prodSiteNum) throws Exception { 
			int index=getODSODSSiteScheduleIndex(serverSch,siteNum,guid,prodSiteNum);
			if ( index >= 0 ) {
                return serverSch.getSiteSchedules()[index];
			}
			else
			{
				return null;
			}
		}
		 
		private static int getODSODSSiteScheduleIndex(DServerSchedule serverSch,int siteNum,String guid, int prodSiteNum) throws Exception {
			DSiteSchedule[] siteSchs=serverSch==null?null:serverSch.getSiteSchedules();
			if(siteSchs==null)
				return -1;
			for(int i=0;i<siteSchs.length;i++)
			{
				if(siteSchs[i] != null)
				{
					int schSiteNum=siteSchs[i].getSiteNum();
					String schGuid=siteSchs[i].getGuid();
					int odsodsProdSiteNum=siteSchs[i].getODSODSProdSiteNum();
					String schJobType=siteSchs[i].getJobType();
					if(("odsPurgeReapOds".equals(schJobType))&&
							schSiteNum==siteNum&&schGuid.equals(guid)
							&&odsodsProdSiteNum==prodSiteNum)
					{
						return i;
					}
				}
			}
		    return -1;
		} 
	}	
    /**
     * Plain row holder; sid and eid start at 0, and type and status start at null.
     */
    public static class StatusRow 
    {
    	public String type;
    	public int sid=0;
    	public int eid=0;
    	public String status;
    }
}
