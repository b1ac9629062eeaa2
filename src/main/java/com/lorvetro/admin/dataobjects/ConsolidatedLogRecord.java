/*
 * Holds one log entry as a serializable bean: a key, a site number, a level, where it came from
 * (id, IP address and type), a source time and a server time, a sequence number and the message
 * text. It extends AbstractClient, so it starts NEW from that constructor. None of its setters
 * change the modification flag, so any marking has to be done by the caller.
 */
package com.lorvetro.admin.dataobjects;

import java.io.Serializable;
import java.sql.Timestamp;

public class ConsolidatedLogRecord extends AbstractClient implements Serializable {
    private static final long serialVersionUID = -5813629088848399106L;
    /**
     * This is a primitive long, so it reads 0 until setKey is called. The same holds for
     * siteNumber and logEntrySeq.
     */
    private long key;
    private int siteNumber;
    private String logLevel;
    private String srcId;
    private String srcIpAddress;
    private String srcType;
    /**
     * The Timestamp setters store the reference they are given. A caller that later mutates that
     * Timestamp also changes what this record returns.
     */
    private Timestamp srcTime;  
    private Timestamp serverTime;    
    private long logEntrySeq;
    /**
     * Stored and returned as given. No length or null check is made.
     */
    private String logMsg;
    
    public Timestamp getSrcTime() {
        return srcTime;
    }

    public void setSrcTime(Timestamp srcTime) {
        this.srcTime = srcTime;
    }

    public Timestamp getServerTime() {
        return serverTime;
    }

    public void setServerTime(Timestamp serverTime) {
        this.serverTime = serverTime;
    }

    public long getKey() {
        return key;
    }
    
    public void setKey(long key) {
        this.key = key;
    }
    
    public int getSiteNumber() {
        return siteNumber;
    }
    
    public void setSiteNumber(int siteNumber) {
        this.siteNumber = siteNumber;
    }
    
    public String getLogLevel() {
        return logLevel;
    }
    
    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }
    
    public String getSrcId() {
        return srcId;
    }
    
    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }
    
    public String getSrcIpAddress() {
        return srcIpAddress;
    }
    
    public void setSrcIpAddress(String srcIpAddress) {
        this.srcIpAddress = srcIpAddress;
    }
    
    public String getSrcType() {
        return srcType;
    }
    
    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }
    
    public long getLogEntrySeq() {
        return logEntrySeq;
    }
    
    public void setLogEntrySeq(long logEntrySeq) {
        this.logEntrySeq = logEntrySeq;
    }

    public String getLogMsg() {
        return logMsg;
    }

    public void setLogMsg(String logMsg) {
        this.logMsg = logMsg;
    }
}
