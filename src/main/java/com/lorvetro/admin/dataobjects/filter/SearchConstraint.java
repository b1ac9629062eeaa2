/*
 * Mutable holder of one search condition: an attribute name, a comparison operator code as a
 * short, and a value of any type; nothing here checks the code or the value.
 */
package com.lorvetro.admin.dataobjects.filter;

public class SearchConstraint
{
   private String attributeName;
   private short comparisonOperator;
   private Object value;
   public String getAttributeName()
   {
      return attributeName;
   }
   public void setAttributeName(String attributeName)
   {
      this.attributeName = attributeName;
   }
   public short getComparisonOperator()
   {
      return comparisonOperator;
   }
   public void setComparisonOperator(short comparisonOperator)
   {
      this.comparisonOperator = comparisonOperator;
   }
   public Object getValue()
   {
      return value;
   }
   public void setValue(Object value)
   {
      this.value = value;
   }
}
