package com.lorvetro.admin.dataobjects.filter;

import java.util.Calendar;

public class ConsolidatedLogFilter extends Filter
{
   public static final int DEFAULT_ROW_LIMIT = 1000;

   private int rowLimit;

   public ConsolidatedLogFilter()
   {
      this("CONSOLIDATED_LOG");
   }

   public ConsolidatedLogFilter(String tableName)
   {
      rowLimit = DEFAULT_ROW_LIMIT;
      this.tableName = tableName;
   }

   public ConsolidatedLogFilter forSrcTypeEqualTo(String srcType)
   {
      addSearchConstraint("src_type",IFilterComparisonOperator.EQUAL_TO, srcType);
      return this;
   }

   public ConsolidatedLogFilter forSrcTypeIn(Object[] srcTypes)
   {
      if(srcTypes != null && srcTypes.length > 0 )
         addSearchConstraint("src_type",IFilterComparisonOperator.IN, srcTypes);
      return this;
   }

   public ConsolidatedLogFilter forLogLevelEqualTo(String logLevel)
   {
      addSearchConstraint("log_level",IFilterComparisonOperator.EQUAL_TO, logLevel);
      return this;
   }

   public ConsolidatedLogFilter forLogLevelIn(Object[] logLevels)
   {
      if(logLevels != null && logLevels.length > 0 )
         addSearchConstraint("log_level",IFilterComparisonOperator.IN, logLevels);
      return this;
   }

   public ConsolidatedLogFilter forSrcIdEqualTo(String srcId)
   {
      addSearchConstraint("src_id",IFilterComparisonOperator.EQUAL_TO, srcId);
      return this;
   }

   public ConsolidatedLogFilter forSrcIdIn(Object[] srcId)
   {
      if(srcId != null && srcId.length > 0 )
         addSearchConstraint("src_id",IFilterComparisonOperator.IN, srcId);
      return this;
   }

   public ConsolidatedLogFilter forSrcIPAddressEqualTo(String srcIPAddress)
   {
      addSearchConstraint("src_ip_address",IFilterComparisonOperator.EQUAL_TO, srcIPAddress);
      return this;
   }

   public ConsolidatedLogFilter forSrcIPAddressIn(Object[] srcIPAddress)
   {
      if(srcIPAddress != null && srcIPAddress.length > 0 )
         addSearchConstraint("src_ip_address",IFilterComparisonOperator.IN, srcIPAddress);
      return this;
   }

   public ConsolidatedLogFilter orderBySrcTime(boolean ascending)
   {
      addSortConstraint("src_time", (ascending)? IFilterSortOrders.ASCENDING : IFilterSortOrders.DESCENDING);
      return this;
   }

   public ConsolidatedLogFilter orderByServerTime(boolean ascending)
   {
      addSortConstraint("server_time", (ascending)? IFilterSortOrders.ASCENDING : IFilterSortOrders.DESCENDING);
      return this;
   }

   public ConsolidatedLogFilter forServerTimeGreaterThanAndEqualTo(Calendar time)
   {
     addSearchConstraint("server_time", IFilterComparisonOperator.TIME_OF_DAY_GREATER_THAN_EQUAL_TO, time);
     return this;
   }

  public ConsolidatedLogFilter forServerTimeLessThanAndEqualTo(Calendar time)
  {
    addSearchConstraint("server_time", IFilterComparisonOperator.TIME_OF_DAY_LESS_THAN_EQUAL_TO, time);
    return this;
  }

  public ConsolidatedLogFilter forSrcTimeGreaterThanAndEqualTo(Calendar time)
  {
    addSearchConstraint("src_time", IFilterComparisonOperator.TIME_OF_DAY_GREATER_THAN_EQUAL_TO, time);
    return this;
  }

  public ConsolidatedLogFilter forSrcTimeLessThanAndEqualTo(Calendar time)
  {
    addSearchConstraint("src_time", IFilterComparisonOperator.TIME_OF_DAY_LESS_THAN_EQUAL_TO, time);
    return this;
  }

public ConsolidatedLogFilter orderByLogEntrySequence(boolean ascending) {
  addSortConstraint("log_entry_seq", (ascending)? IFilterSortOrders.ASCENDING : IFilterSortOrders.DESCENDING);
  return this;
}
   
   public int getRowLimit()
   {
      return rowLimit;
   }

   public void setRowLimit(int rowLimit)
   {
      this.rowLimit = rowLimit;
   }

}
