package com.lorvetro.admin.dataobjects.filter;

/**
 * Codes stored in SearchConstraint and mapped to SQL text by FilteringUtil.getComparisonOperator.
 * They must stay distinct, since they serve as switch labels.
 */
public class IFilterComparisonOperator
{
   //Comparison values for all data types.
   public static final short EQUAL_TO = 1;
   public static final short NOT_EQUAL_TO = 2;
   //Comparison values for Time of day.
   public static final short TIME_OF_DAY_EQUAL_TO = 3;
   public static final short TIME_OF_DAY_NOT_EQUAL_TO = 4;
   public static final short TIME_OF_DAY_GREATER_THAN = 5;
   public static final short TIME_OF_DAY_LESS_THAN = 6;
   public static final short TIME_OF_DAY_GREATER_THAN_EQUAL_TO = 7;
   public static final short TIME_OF_DAY_LESS_THAN_EQUAL_TO = 8;
   //Comparison value for enum or Collection
   public static final short IN  = 9;      
}
