/*
 * Builds search and sort constraints for queries against a consolidated log table through chained
 * methods that each return this. Each call appends one constraint to the lists inherited from
 * Filter. FilteringUtil.addContraintByFilter later turns those lists into WHERE and ORDER BY
 * clauses, joining searches with AND in call order. A row limit travels with the filter beside the
 * constraints.
 */
package com.lorvetro.admin.dataobjects.filter;

import com.lorvetro.admin.constants.IConsolidatedLogSchema;

import java.util.Calendar;

public class ConsolidatedLogFilter extends Filter
{
   public static final int DEFAULT_ROW_LIMIT = 1000;

   /**
    * Both constructors set this to DEFAULT_ROW_LIMIT; setRowLimit stores any int without range
    * checks.
    */
   private int rowLimit;

   public ConsolidatedLogFilter()
   {
      this(IConsolidatedLogSchema.TABLE_CONSOLIDATED_LOG);
   }

   /**
    * Sets the table name that Filter exposes to subclasses; the no-argument constructor passes the
    * schema's consolidated log table.
    */
   public ConsolidatedLogFilter(String tableName)
   {
      rowLimit = DEFAULT_ROW_LIMIT;
      this.tableName = tableName;
   }

   /**
    * Adds an equality constraint even when srcType is null; a String value is quoted and escaped
    * when the SQL is built.
    */
   public ConsolidatedLogFilter forSrcTypeEqualTo(String srcType)
   {
      addSearchConstraint(IConsolidatedLogSchema.SRC_TYPE,IFilterComparisonOperator.EQUAL_TO, srcType);
      return this;
   }

   /**
    * Adds an IN constraint only for a non-empty array. A null or empty array leaves the filter
    * unchanged, which keeps FilteringUtil from reading the first element of an empty array.
    */
   public ConsolidatedLogFilter forSrcTypeIn(Object[] srcTypes)
   {
      if(srcTypes != null && srcTypes.length > 0 )
         addSearchConstraint(IConsolidatedLogSchema.SRC_TYPE,IFilterComparisonOperator.IN, srcTypes);
      return this;
   }

   public ConsolidatedLogFilter forLogLevelEqualTo(String logLevel)
   {
      addSearchConstraint(IConsolidatedLogSchema.LOG_LEVEL,IFilterComparisonOperator.EQUAL_TO, logLevel);
      return this;
   }

   public ConsolidatedLogFilter forLogLevelIn(Object[] logLevels)
   {
      if(logLevels != null && logLevels.length > 0 )
         addSearchConstraint(IConsolidatedLogSchema.LOG_LEVEL,IFilterComparisonOperator.IN, logLevels);
      return this;
   }

   public ConsolidatedLogFilter forSrcIdEqualTo(String srcId)
   {
      addSearchConstraint(IConsolidatedLogSchema.SRC_ID,IFilterComparisonOperator.EQUAL_TO, srcId);
      return this;
   }

   public ConsolidatedLogFilter forSrcIdIn(Object[] srcId)
   {
      if(srcId != null && srcId.length > 0 )
         addSearchConstraint(IConsolidatedLogSchema.SRC_ID,IFilterComparisonOperator.IN, srcId);
      return this;
   }

   public ConsolidatedLogFilter forSrcIPAddressEqualTo(String srcIPAddress)
   {
      addSearchConstraint(IConsolidatedLogSchema.SRC_IP_ADDRESS,IFilterComparisonOperator.EQUAL_TO, srcIPAddress);
      return this;
   }

   public ConsolidatedLogFilter forSrcIPAddressIn(Object[] srcIPAddress)
   {
      if(srcIPAddress != null && srcIPAddress.length > 0 )
         addSearchConstraint(IConsolidatedLogSchema.SRC_IP_ADDRESS,IFilterComparisonOperator.IN, srcIPAddress);
      return this;
   }

   /**
    * Sort constraints keep call order, so orderBySrcTime(false) followed by
    * orderByServerTime(true) sorts by source time descending first, with ascending server time
    * breaking ties.
    */
   public ConsolidatedLogFilter orderBySrcTime(boolean ascending)
   {
      addSortConstraint(IConsolidatedLogSchema.SRC_TIME, (ascending)? IFilterSortOrders.ASCENDING : IFilterSortOrders.DESCENDING);
      return this;
   }

   public ConsolidatedLogFilter orderByServerTime(boolean ascending)
   {
      addSortConstraint(IConsolidatedLogSchema.SERVER_TIME, (ascending)? IFilterSortOrders.ASCENDING : IFilterSortOrders.DESCENDING);
      return this;
   }

   /**
    * A Calendar value is rendered as a whole-day difference tested against zero. Calling this
    * together with forServerTimeLessThanAndEqualTo selects an inclusive span of days, since both
    * constraints are ANDed.
    */
   public ConsolidatedLogFilter forServerTimeGreaterThanAndEqualTo(Calendar time)
   {
     addSearchConstraint(IConsolidatedLogSchema.SERVER_TIME, IFilterComparisonOperator.TIME_OF_DAY_GREATER_THAN_EQUAL_TO, time);
     return this;
   }

  public ConsolidatedLogFilter forServerTimeLessThanAndEqualTo(Calendar time)
  {
    addSearchConstraint(IConsolidatedLogSchema.SERVER_TIME, IFilterComparisonOperator.TIME_OF_DAY_LESS_THAN_EQUAL_TO, time);
    return this;
  }

  public ConsolidatedLogFilter forSrcTimeGreaterThanAndEqualTo(Calendar time)
  {
    addSearchConstraint(IConsolidatedLogSchema.SRC_TIME, IFilterComparisonOperator.TIME_OF_DAY_GREATER_THAN_EQUAL_TO, time);
    return this;
  }

  public ConsolidatedLogFilter forSrcTimeLessThanAndEqualTo(Calendar time)
  {
    addSearchConstraint(IConsolidatedLogSchema.SRC_TIME, IFilterComparisonOperator.TIME_OF_DAY_LESS_THAN_EQUAL_TO, time);
    return this;
  }

public ConsolidatedLogFilter orderByLogEntrySequence(boolean ascending) {
  addSortConstraint(IConsolidatedLogSchema.LOG_ENTRY_SEQ, (ascending)? IFilterSortOrders.ASCENDING : IFilterSortOrders.DESCENDING);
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
