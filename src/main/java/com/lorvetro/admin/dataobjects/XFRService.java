/*
 * Serializable data holder describing one transfer service: its key, service identifier, source
 * and destination databases, an lte_id, two id lists and a status string. Every setter just stores
 * its argument, so null values and any status text are accepted.
 */
package com.lorvetro.admin.dataobjects;

import java.io.Serializable;
import java.util.List;

public class XFRService extends AbstractClient implements Serializable
{

   private static final long serialVersionUID = -1137137125339340901L;

   private long key;

   private String service_id;

   private String source_db;

   private String destination_db;

   private String lte_id;

   /**
    * A raw List, so element types are not checked; setTem_ids stores the caller's list reference,
    * so later changes the caller makes to that list show through getTem_ids.
    */
   private List tem_ids;

   private List tlm_ids;

   private String status;

   public long getKey()
   {
      return key;
   }

   public void setKey(long key)
   {
      this.key = key;
   }


   public String getService_id()
   {
      return service_id;
   }

   public void setService_id(String serviceId)
   {
      service_id = serviceId;
   }

   public String getSource_db()
   {
      return source_db;
   }

   public void setSource_db(String sourceDb)
   {
      source_db = sourceDb;
   }

   public String getDestination_db()
   {
      return destination_db;
   }

   public void setDestination_db(String destinationDb)
   {
      destination_db = destinationDb;
   }

   public String getLte_id()
   {
      return lte_id;
   }

   public void setLte_id(String lteId)
   {
      lte_id = lteId;
   }

   public List getTem_ids()
   {
      return tem_ids;
   }

   public void setTem_ids(List temIds)
   {
      tem_ids = temIds;
   }

   public List getTlm_ids()
   {
      return tlm_ids;
   }

   public void setTlm_ids(List tlmIds)
   {
      tlm_ids = tlmIds;
   }

   public String getStatus() {
     return status;
   }

  public void setStatus(String stat)
  {
    this.status = stat;
  }
}
