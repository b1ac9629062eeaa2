/*
 * Holds serializable settings: a local file path, a service ID, and one SEMConfig and one
 * TEMConfig. Both nested configs are created when the object is built, so their getters return
 * non-null objects unless a setter has been given null. toString returns the service ID, which is
 * null until it is set.
 */
package com.lorvetro.admin.dataobjects;

import java.io.Serializable;

public class LTEConfig implements Serializable{

    private static final long serialVersionUID = 914553293292967031L;
	private String localFilePath;
    private String serviceID;
    
    /**
     * The getter returns this same instance, so changes made through it show up here without
     * calling a setter.
     */
    private SEMConfig siteExtractManagerConfig = new SEMConfig();
    private TEMConfig tableExtractManagerConfig = new TEMConfig();

    public LTEConfig() {
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }
    
    public SEMConfig getSEMConfig() {
        return siteExtractManagerConfig;
    }

    public void setSEMConfig(SEMConfig siteExtractManagerConfig) {
        this.siteExtractManagerConfig = siteExtractManagerConfig;
    }

    public TEMConfig getTEMConfig () {
        return tableExtractManagerConfig;
    }

    public void setTEMConfig(TEMConfig tableExtractManagerConfig) {
        this.tableExtractManagerConfig = tableExtractManagerConfig;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }
    
    /**
     * Returns null when no service ID has been set.
     */
    public String toString() {
        return serviceID;
    }
}
