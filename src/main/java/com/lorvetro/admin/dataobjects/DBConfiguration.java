/*
 * Holds a site number and an optional siteID configuration item. Reads and writes of the siteID
 * string go through that item, so its change tracking and its owner marking apply.
 */
package com.lorvetro.admin.dataobjects;

public class DBConfiguration extends AbstractClient {
    /**
     * Null until putSiteID is called. Until then getSiteID returns null and setSiteID silently
     * does nothing.
     */
    protected ConfigurationItem siteID = null;
    /**
     * -1 means no site number has been set yet.
     */
    protected int siteNumber = -1;

    public DBConfiguration() {
    }

    public String getSiteID() {
        if (siteID == null)
            return null;
        return siteID.getValue();
    }

    public void setSiteID(String value) {
        if (siteID != null)
            siteID.setValue(value);
    }

    public ConfigurationItem fetchSiteID() {
        return siteID;
    }

    public void putSiteID(ConfigurationItem item) {
        siteID = item;
    }    
    
    public int getSiteNumber() {
        return siteNumber;
    }
    
    public void setSiteNumber(int number) {
        siteNumber = number;
    }
}
