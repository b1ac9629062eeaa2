/*
 * Turns a Filter into SQL text appended to a given statement. Search constraints become a WHERE
 * clause joined by AND, and sort constraints become an ORDER BY list joined by commas, each in
 * list order. Small Calendar helpers and the date format for Calendar comparisons sit alongside.
 */
package com.lorvetro.admin.dataobjects.filter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FilteringUtil
{
	/**
	 * Returns the statement unchanged for a null filter or empty lists, so callers must use the
	 * returned string. Example: a EQUAL_TO "x" and b IN {"p","q"}, sorted by c DESCENDING, appends
	 * " WHERE a='x' AND b IN  ( 'p', 'q' )  ORDER BY c DESC ".
	 */
	public static String addContraintByFilter(String sqlStmt, Filter filter)
	{
		if(filter != null)
		{
		List<SearchConstraint> searchConstraints = filter.getSearchConstraintList();
		if(searchConstraints != null && searchConstraints.size() > 0)
		{
		   sqlStmt+=" WHERE ";
		   for (int i = 0; i < searchConstraints.size(); i++)
		   {
		   	sqlStmt = and(sqlStmt, i," AND ");
		      SearchConstraint searchConstraint = searchConstraints.get(i);
		      sqlStmt = addSearchConstraint(sqlStmt, searchConstraint);
		   }
		}	
		List<SortConstraint> sortConstraints = filter.getSortConstraintList();
      if(sortConstraints != null && sortConstraints.size() > 0)
      {
         sqlStmt+=" ORDER BY ";
         for (int i = 0; i < sortConstraints.size(); i++)
         {
            sqlStmt = and(sqlStmt, i, ", ");
            SortConstraint sortConstraint = sortConstraints.get(i);
            sqlStmt = addSortConstraint(sqlStmt,sortConstraint);
         }
      }
		}
		
	   return sqlStmt;
   }

	private static String addSearchConstraint(String sqlStmt, SearchConstraint searchConstraint)
	{
		String attributeName = searchConstraint.getAttributeName();
		String operation = getComparisonOperator(searchConstraint.getComparisonOperator());
		Object value = searchConstraint.getValue();
		// Strings are quoted with embedded single quotes doubled, so O'Brien becomes 'O''Brien'.
		if (value instanceof String)
		{
			value = "'"+escapeLiteral((String) value)+"'";
			sqlStmt += attributeName + operation + value;
		} 
		else if (value instanceof Calendar)
		{
			// Renders datediff ( dd , '<date>', attribute ) op 0, comparing whole days between the
			// given date and the column value. With >= 0, a row matches when its day is the same
			// as or later than the given day.
			Date date = ((Calendar)value).getTime();
			sqlStmt += " datediff " + " ( " + " dd " + ", " + "'" + dateToString(date) + "'" + ", " + attributeName + " ) " + operation + "0" ;
		} 
		else if (value instanceof Object[])
		{
			// Reads objects[0] without a length check, so the array must hold at least one
			// element; every element is converted with toString, escaped and quoted.
			Object[] objects = (Object[]) value;
			sqlStmt += attributeName + operation + " ( " +"'"+ escapeLiteral(objects[0].toString())+"'";
			for(int i = 1; i<objects.length; i++)
				sqlStmt += ", " +"'"+ escapeLiteral(objects[i].toString())+"'";
			sqlStmt += " ) ";
		}
		else
		{
			sqlStmt += attributeName + operation + value;
		}
		return sqlStmt;
   }

	// Doubles single quotes so a value cannot terminate its SQL string literal.
	private static String escapeLiteral(String literal)
	{
		return literal.replace("'", "''");
	}

	private static String addSortConstraint(String sqlStmt, SortConstraint sortConstraint)
	{
		String attributeName = sortConstraint.getAttributeName();
		String order = getSortOrder(sortConstraint.getSortOrder());
		sqlStmt += attributeName + order;
		return sqlStmt;
	}

	private static String getSortOrder(short sortOrder)
	{
		switch(sortOrder)
		{
		   case IFilterSortOrders.ASCENDING: return " ASC ";
		   case IFilterSortOrders.DESCENDING: return " DESC ";
		}
		return null;
	}

	/**
	 * Appends the separator only when sequence is not 0, so with three items it comes before the
	 * second and third.
	 */
	private static String and(String sqlStmt, int sequence, String value)
	{
		if(sequence != 0)
		{
			sqlStmt += value;
		}
		return sqlStmt;
	}

	private static String getComparisonOperator(short operator)
	{
		switch(operator)
		{
		case IFilterComparisonOperator.EQUAL_TO: return "=";
		case IFilterComparisonOperator.NOT_EQUAL_TO: return "!=";
		case IFilterComparisonOperator.TIME_OF_DAY_EQUAL_TO: return " = ";
		case IFilterComparisonOperator.TIME_OF_DAY_NOT_EQUAL_TO: return " != ";
		case IFilterComparisonOperator.TIME_OF_DAY_GREATER_THAN: return " > ";
		case IFilterComparisonOperator.TIME_OF_DAY_LESS_THAN: return " < ";
		case IFilterComparisonOperator.IN:  return " IN ";
		case IFilterComparisonOperator.TIME_OF_DAY_GREATER_THAN_EQUAL_TO: return " >= ";
		case IFilterComparisonOperator.TIME_OF_DAY_LESS_THAN_EQUAL_TO: return " <= ";
		}
		return null;
	}

   /**
    * Returns now shifted by amount units of the Calendar field; for example, DAY_OF_MONTH with -7
    * gives the current time seven days earlier.
    */
   public static Calendar getDate( int field, int amount )
   {
   	Calendar calendar = Calendar.getInstance();
	   calendar.add(field, amount);
   	return calendar;
   }
   
   public static Calendar getCurrentDate()
   {
   	return Calendar.getInstance();
   }
   
   public static String dateToString(Date time)
   {
   	// The pattern carries a leading and a trailing space, so the quoted literal built for Calendar
   	// constraints holds those spaces around the date.
   	SimpleDateFormat formatter = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss ");
   	String ctime = formatter.format(time);
      return ctime;
   }
}
