/*
 * Serializable data holder for a transfer configuration: a numeric key, which is zero until set,
 * and source and destination database names, all stored by plain setters without validation.
 */
package com.lorvetro.admin.dataobjects;

import java.io.Serializable;

public class XFRConfig extends AbstractClient implements Serializable
{
   private static final long serialVersionUID = 8744041859407228875L;

   private long key;

   private String source_db;

   private String destination_db;

   public long getKey()
   {
      return key;
   }

   public void setKey(long key)
   {
      this.key = key;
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

}
