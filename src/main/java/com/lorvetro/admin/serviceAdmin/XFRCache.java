/*
 * Builds and caches a shared list of transfer-service rows that pair a source database with a
 * destination database. Each row can load, edit and write back the property files of its extract,
 * loader and extractor managers. getXFRRows fills the static list once from ServiceHelper, first
 * from extract-side services and then from loader services not already covered, and keeps a blank
 * row at the end. Each XFRService loads its properties and count maps lazily through its getters,
 * and the save methods write those cached objects, so the matching getter must run before each
 * save. Saving targets either the current or the next directory of each id.
 */
package com.lorvetro.admin.serviceAdmin;

import com.lorvetro.admin.utils.PropertiesUtil;
import com.lorvetro.data.ServiceExchangeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public class XFRCache {
	
	/**
	 * Shared by every caller and built only on the first getXFRRows call; assigning null makes the
	 * next call rebuild it from ServiceHelper.
	 */
	public static ArrayList<XFRService> xfrTotal=null;

	public static ArrayList<XFRService> getXFRRows(){
		if(xfrTotal==null){
			xfrTotal=getXFRServices();
			if(xfrTotal==null){
				xfrTotal=new ArrayList<XFRCache.XFRService>();
			}
		}
		if(xfrTotal.size()==0){
			xfrTotal.add(new XFRService());
		}
		// Keeps exactly one empty row at the end. If the last row has a source or destination, a
		// fresh XFRService with both null is appended, so two filled rows come back as three; an
		// already blank last row adds nothing.
		if(xfrTotal.get(xfrTotal.size()-1).destDB!=null || xfrTotal.get(xfrTotal.size()-1).sourceDB!=null){
			xfrTotal.add(new XFRService());
		}
		return xfrTotal;
	}
	
	/**
	 * Returns a new list, never null, even when ServiceHelper gives nothing.
	 */
	private static ArrayList<XFRService> getXFRServices(){
		HashSet destCache = new HashSet();
		HashSet sourceCache = new HashSet();
		HashSet tlIdsDefinedInLT=new HashSet();
		ArrayList<XFRService> returnVal=new ArrayList<XFRService>();
		
		ArrayList<ServiceHelper.LiveTransferServiceInfo> lem=ServiceHelper.getLTEIds();
		ArrayList<ServiceHelper.LiveTransferServiceInfo> tls=ServiceHelper.getTLMIds();
		ServiceHelper.getTEMIds();
		//0 extract
		if(lem!=null){
			for(int i=0;i<lem.size();i++){
				ServiceHelper.LiveTransferServiceInfo indi=lem.get(i);
				XFRService ser=new XFRService();
				
				ser.setSourceDBGuid(indi.sourcedb);
				ser.setDestDBGuid(indi.destDB);
				// The id is the index within lem, so rows skipped below for a null source leave
				// gaps in the ids.
				ser.setId(i);
				ser.setLTid(indi.infoid);
				ser.fromSummon=indi.isFromSummon;
				ser.serviceInfo=indi.serviceInfo;
				
				ser.setTLids(ServiceHelper.getLoaderIds(ser.getSourceDBGuid(),ser.getDestDBGuid()));
				ser.setTEids(ServiceHelper.getTExtractorIds(indi.infoid));
				
				// Only extract services with a source database become rows, and only their loader
				// ids are recorded as already covered for the loader pass below.
				if(ser.getSourceDBGuid()!=null){
					sourceCache.add(ser.getSourceDBGuid());
					if(indi.destDB!=null){
						destCache.add(indi.destDB);
					}
					tlIdsDefinedInLT.addAll(ser.getTLids());
					returnVal.add(ser);
				}
			}
		}
		
		//1 Load
		if(tls!=null){
			ArrayList<ServiceHelper.LiveTransferServiceInfo> alTLS=new ArrayList<ServiceHelper.LiveTransferServiceInfo>();
			for(int i=0;i<tls.size();i++){
				ServiceHelper.LiveTransferServiceInfo indi=tls.get(i);
				// Loaders already attached to an extract row, or without a destination, get no row
				// of their own.
				if(!tlIdsDefinedInLT.contains(tls.get(i).infoid)){
					
					if(indi.destDB==null){
						continue;
					}
					//check if alTLS already has the same set of sourceDBs
					boolean foundMatch=false,foundMatchA=true;
					// alTLS only ever receives the first loader that reaches this point, and every
					// later loader is compared against it position by position, skipping positions
					// where either id is null. For example, with a stored list [a,b], a later
					// [a,b] or [a,null] keeps foundMatchA true and is skipped, while [a,c] or [a]
					// sets it false.
					if(!alTLS.isEmpty()){
						for(ServiceHelper.LiveTransferServiceInfo ilts:alTLS){
							ArrayList aAL=ilts.tdSourceDBs;
							ArrayList bAL=indi.tdSourceDBs;
							if(aAL.size()==bAL.size()){
								for(int j=0;j<aAL.size();j++){
									String aGuid=(String)aAL.get(j);
									String bGuid=(String)bAL.get(j);
									if(aGuid!=null && bGuid!=null){
										if(!aGuid.equals(bGuid)){
											foundMatchA=false;
											break;
										}
									}
								}
							}else{
								foundMatchA=false;
							}
						}
					}else{
						alTLS.add(indi);
						foundMatchA=false;
					}
			
					// A loader is also skipped when an existing row has the same destination and
					// source; a null source on either side never matches.
					for(XFRService ser:returnVal){
						if(ser.getDestDBGuid()!=null && ser.getDestDBGuid().equals(indi.destDB)){
							if(ser.getSourceDBGuid()!=null && ser.getSourceDBGuid().equals(indi.sourcedb)){
								foundMatch=true;
								break;
							}
						}
					}
					if(foundMatch || foundMatchA){
						continue;
					}
					
					// Loader-only rows carry the loader's source list instead of a single source,
					// and keep id 0 and no extract id.
					XFRService ser=new XFRService();
					ser.setDestDBGuid(indi.destDB);
					ser.setTLSourceDBs(indi.tdSourceDBs);
					ser.setTLid(indi.infoid);
					destCache.add(indi.destDB);
					returnVal.add(ser);
				}
			}
			return returnVal;
		}
		return returnVal;
	}
	
	public static class XFRService{
        private int id;
        private String destDB;
        private String sourceDB;
        private ArrayList tlSourceDBs;
        
        private String ltid;
        private Set tlids;
        private Set teids;
        /**
         * Maps loader id to an Integer count, while ledVsNum below maps extractor id to the count
         * as a String, plus a DEFAULT entry for the extract service itself.
         */
        private HashMap lidVsNum;
        private HashMap<String, String> ledVsNum;
        
        public ArrayList getTLSourceDBs() {
			return tlSourceDBs;
		}

		public void setTLSourceDBs(ArrayList tlSourceDBs) {
			this.tlSourceDBs = tlSourceDBs;
		}

		
        /**
         * Creating the map here means getTLidVsNum afterwards returns it as is and never reads
         * counts from the loader properties.
         */
        public void addNumOfLoader(String loaderId,Integer count){
        	setTLid(loaderId);
        	if(lidVsNum==null){
        		lidVsNum=new HashMap();
        	}
        	lidVsNum.put(loaderId, count);
        }
        public void addNumOfExtractor(String extractorId,Integer count){
        	setTEid(extractorId);
        	// A map created here has no DEFAULT entry, so getDefaultNumOfExtractor returns null
        	// until setDefaultNumOfExtractor stores one.
        	if(ledVsNum==null){
        		ledVsNum=new HashMap();
        	}
        	ledVsNum.put(extractorId, count.toString());
        }
        public String getDefaultNumOfExtractor() throws Exception{
            return this.getLedVsNum().get("DEFAULT");
        }
        public void setDefaultNumOfExtractor(int s) throws Exception{
            this.getLedVsNum().put("DEFAULT",""+s);
        }
        /**
         * Built once: each loader id's numTableLoaders is parsed, and a missing, blank or
         * unparseable value becomes 5, so "8" gives 8 and "x" gives 5. Returns null when there are
         * neither counts nor loader ids.
         */
        public HashMap getTLidVsNum() throws Exception {
        	if(lidVsNum!=null){
        		return lidVsNum;
        	}
        	if(tlids==null){
        		return null;
        	}
        	Iterator it=tlids.iterator();
        	lidVsNum=new HashMap();
        	
        	while(it.hasNext()){
        		String id=(String)it.next();
        		Properties pr=PropertiesUtil.loadTLMProperty(id);
        		String num=pr.getProperty("numTableLoaders");
        		Integer numLoaders=5;
        		if(num==null || num.trim().length()<=0){
        			lidVsNum.put(id, new Integer(5));
        		}else{
        			try{
        				numLoaders= new Integer(num);
        			}catch(Exception exc){
        				numLoaders=5;
        			}
        			lidVsNum.put(id, numLoaders);
        		}
        	}
        	
            return this.lidVsNum;
        }
        
        /**
         * DEFAULT comes from numTableExtractors in the extract id's own TEM properties, then each
         * extractor id adds its own count. Values stay unparsed strings, and blank or missing ones
         * become "5".
         */
        public HashMap<String, String> getLedVsNum() throws Exception {
        	if(ledVsNum!=null){
        		return ledVsNum;
        	}
        	ledVsNum=new HashMap();
        	Properties pr=PropertiesUtil.loadTEMProperty(ltid);
    		String num=pr.getProperty("numTableExtractors");
    		if(num!=null && num.trim().length()>0){
    			ledVsNum.put("DEFAULT", num);
    		}else{
    			ledVsNum.put("DEFAULT", "5");
    		}
        	
        	if(teids==null){
        		return ledVsNum;
        	}
        	Iterator it=teids.iterator();
        	while(it.hasNext()){
        		String id=(String)it.next();
        		pr=PropertiesUtil.loadTEMProperty(id);
        		num=pr.getProperty("numTableExtractors");
        		if(num==null || num.trim().length()<=0){
        			ledVsNum.put(id, "5");
        		}else{
        			ledVsNum.put(id, num);
        		}
        	}	
        	return ledVsNum;
        }
        
        public boolean fromSummon;
		public ServiceExchangeInfo serviceInfo;
			
    	/**
    	 * A missing tableList or the literal _ALL_ means every table is included.
    	 */
    	public boolean isAllMode() throws Exception{
			String val=getLTProperty().getProperty("tableList");
			if(val==null){
				return true;
			}
			if(val.equals("_ALL_")){
				return true;
			}
			return false;
    	}
    	
    	public String[] getTableList() throws Exception{
    		String val=getLTProperty().getProperty("tableList");
    		if(val==null || val.trim().length()<=0 || val.equals("_ALL_")){
    			return null;
    		}
    		// Pieces are not trimmed, so "a, b" yields "a" and " b".
    		String []vals=val.split(",");
    		return vals;
    	}
    	
    	/**
    	 * Replaced by the extract id's semBrokerURL on the first getLTProperty call, which may set
    	 * it to null; saveTEToDisk puts the default back in that case.
    	 */
    	public String teExternalurl="tcp://localhost:61615";
    	    	
    	Properties ltProperty,tlProperty,teProperty;
    	
    	/**
    	 * Loaded once per row, and the field it fills is what saveLTToDisk and saveTEToDisk read.
    	 */
    	public Properties getLTProperty()throws Exception{
    		if(ltProperty==null){
    			ltProperty=PropertiesUtil.loadSEMProperty(ltid);
        		Properties temProperty=PropertiesUtil.loadTEMProperty(ltid);
    			teExternalurl=temProperty.getProperty("semBrokerURL");
    		}
    		return ltProperty;
    	}
    	
    	public Properties getTLProperty()throws Exception{
    		if(tlProperty==null){
    			// Uses the properties of whichever loader id the set yields first, or id -100 when
    			// there are none, and caches them for saveTLToDisk.
    			if(tlids==null || tlids.size()==0){
    				tlProperty=PropertiesUtil.loadTLMProperty("-100");
    			}else{
    				tlProperty=PropertiesUtil.loadTLMProperty((String)tlids.iterator().next());
    			}
    		}
    		return tlProperty;
    	}
    	public Properties getTEProperty(String id)throws Exception{
    		// Reads fresh properties on every call and replaces the cached teProperty.
    		teProperty=PropertiesUtil.loadTEMProperty(id);
    		return teProperty;
    	}
    	
    	
        public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}
	
		public String getDestDBGuid(){
	        return this.destDB;
	    }
	    public void setDestDBGuid(final String val){
	        this.destDB = val;
	    }
	    public String getSourceDBGuid(){
	        return this.sourceDB;
	    }
	    public void setSourceDBGuid(final String val){
	        this.sourceDB = val;
	    }
	
		public String getITid(){
	        return this.ltid;
	    }
	    
	    public HashSet getTLids(){
	        return (HashSet)this.tlids;
	    }
	    public void setTLid(final String id) {
	        if (this.tlids == null) {
	            this.tlids = new HashSet();
	        }
	        this.tlids.add(id);
	    }
	    public void setTLids(final HashSet ids) {
	        this.tlids = ids;
	    }
	    public HashSet getTEids(){
	        return (HashSet)this.teids;
	    }
	    public void setTEid(final String id) {
	        if (this.teids == null) {
	            this.teids = new HashSet();
	        }
	        this.teids.add(id);
	    }
	    public void setTEids(final HashSet ids) {
	        this.teids = ids;
	    }	
		public String getLTid(){
	        return this.ltid;
	    }
	    public void setLTid(final String id) {
	        this.ltid = id;
	    }
	    /**
	     * Writes the cached ltProperty, which only getLTProperty sets, into the next or current
	     * directory of the extract id, creating that directory if absent.
	     */
	    public void saveLTToDisk(boolean isToNext) throws Exception{
	    	String path=null;
    		if(isToNext){
    			path=PropertiesUtil.getNextDir(ltid);
    		}else{
    			path=PropertiesUtil.getCurrentDir(ltid);
    		}
    		File f=new File(path);
    		if(f.exists()){
    		}else{
    			f.mkdirs();
    		}
	    	path=path+File.separator+"SiteExtractManager.properties";
	    	PropertiesUtil.saveProperty(path, ltProperty);
	    }
	    
	    public void saveTLToDisk(boolean isToNext) throws Exception{
	    	String sdbs="";
	    	// Joins the source list with commas, so [a,b] becomes "a,b".
	    	if(tlSourceDBs!=null){
				for(int i=0;i<tlSourceDBs.size();i++){
					String sourceDBGuid=(String)tlSourceDBs.get(i);
					if(i==0){
						sdbs+=sourceDBGuid;
					}else{
						sdbs+=","+sourceDBGuid;
					}
				}
				tlProperty.setProperty("sourceDbGUIDs",sdbs);
	    	}
			if(tlids==null){
				return;
			}
	    	// The one tlProperty object is changed and saved for each loader in turn, so every
	    	// loader file shares all its other settings. Each id needs a count in lidVsNum, or
	    	// toString throws NullPointerException.
	    	Iterator it=tlids.iterator();
	    	while(it.hasNext()){
	    		String id=(String)it.next();
	        	tlProperty.setProperty("numTableLoaders",lidVsNum.get(id).toString());
	        	tlProperty.setProperty("tableLoaderManagerName","TLM:"+id);
	        	
	        	String path=null;
	    		if(isToNext){
	    			path=PropertiesUtil.getNextDir(id);
	    		}else{
	    			path=PropertiesUtil.getCurrentDir(id);
	    		}
	    		File f=new File(path);
	    		if(f.exists()){
	    		}else{
	    			f.mkdirs();
	    		}
	        	path=path+File.separator+"TableLoaderManager.properties";
				PropertiesUtil.saveProperty(path, tlProperty);
			}
	    }
	    
	    public void saveTEToDisk(boolean isToNext)throws Exception{
			//process te
			String sName=null;
    		if(ltProperty!=null){
    			sName=ltProperty.getProperty("siteExtractManagerName");
    		}
			
			// Needs ledVsNum already built, through getLedVsNum or addNumOfExtractor; a missing
			// DEFAULT count is written as 5.
			Object exts=ledVsNum.get("DEFAULT");
			if(exts==null){
				exts="5";
			}
			teProperty=getTEProperty(ltid);
			teProperty.setProperty("numTableExtractors",exts.toString());

        	if(teExternalurl==null){
        		teExternalurl="tcp://localhost:61615";
        	}
			teProperty.setProperty("semBrokerURL",teExternalurl);
			teProperty.setProperty("tableExtractManagerName","TEM");

			if(sName!=null &&sName.trim().length()>0){
				teProperty.setProperty("siteExtractManagerName",sName.trim());
			}
        	
        	String path=null;
    		if(isToNext){
    			path=PropertiesUtil.getNextDir(ltid);
    		}else{
    			path=PropertiesUtil.getCurrentDir(ltid);
    		}
    		File f=new File(path);
    		if(f.exists()){
    		}else{
    			f.mkdirs();
    		}
        	path=path+File.separator+"TableExtractManager.properties";
			PropertiesUtil.saveProperty(path, teProperty);
			
			
			//process tes
			if(teids==null){
				return;
			}
			// Each extractor id gets its own file named TEM:id. Its count must be in ledVsNum,
			// since Properties rejects a null value with NullPointerException.
			Iterator it2=teids.iterator();
			while(it2.hasNext()){
				String id2=(String)it2.next();
				teProperty=getTEProperty(id2);
				String numExtractors=ledVsNum.get(id2);
				teProperty.setProperty("numTableExtractors",numExtractors);
				teProperty.setProperty("tableExtractManagerName","TEM:"+id2);
				teProperty.setProperty("semBrokerURL",teExternalurl);

				if(sName!=null &&sName.trim().length()>0){
					teProperty.setProperty("siteExtractManagerName",sName.trim());
				}

	        	String path2=null;
	    		if(isToNext){
	    			path2=PropertiesUtil.getNextDir(id2);
	    		}else{
	    			path2=PropertiesUtil.getCurrentDir(id2);
	    		}
	    		f=new File(path2);
	    		if(f.exists()){
	    		}else{
	    			f.mkdirs();
	    		}
	    		path2=path2+File.separator+"TableExtractManager.properties";
				PropertiesUtil.saveProperty(path2, teProperty);
				
			}
	    }
	}
}
