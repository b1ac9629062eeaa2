/*
 * Holds the settings for one table-loader service: a TableLoaderManagerConfig plus a service
 * identifier, a local file path and a destination database name. Each of these is reached by a
 * plain getter and setter with no checks.
 */
package com.lorvetro.admin.dataobjects;

import com.rockwell.datatransfer.common.dataobjects.TableLoaderManagerConfig;

public class TLMConfig
{
   private static final long serialVersionUID = 6414843761496244740L;

   /**
    * Created with every instance, so getTableLoaderManagerConfig returns a non-null object until a
    * setter replaces it.
    */
   private TableLoaderManagerConfig tableLoaderManagerConfig = new TableLoaderManagerConfig();

   private String localFilePath;

   private String serviceID;

   private String destinationDB;

   public TLMConfig(String serviceID)
   {
      this();
      this.serviceID = serviceID;
   }

   public TLMConfig()
   {
   }

   public TableLoaderManagerConfig getTableLoaderManagerConfig()
   {
      return tableLoaderManagerConfig;
   }

   public void setTableLoaderManagerConfig(
         TableLoaderManagerConfig tableLoaderManagerConfig)
   {
      this.tableLoaderManagerConfig = tableLoaderManagerConfig;
   }

   public String getLocalFilePath()
   {
      return localFilePath;
   }

   public void setLocalFilePath(String localFilePath)
   {
      this.localFilePath = localFilePath;
   }

   public String getServiceID()
   {
      return serviceID;
   }

   public void setServiceID(String serviceID)
   {
      this.serviceID = serviceID;
   }

   /**
    * Returns the service identifier alone, which is null for an instance built with the
    * no-argument constructor until setServiceID is called.
    */
   public String toString()
   {
      return serviceID;
   }

   public String getDestinationDB()
   {
      return destinationDB;
   }

   public void setDestinationDB(String destinationDB)
   {
      this.destinationDB = destinationDB;
   }
}
