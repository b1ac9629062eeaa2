/*
 * Pairs an attribute name with a short sort-order code; FilteringUtil maps the IFilterSortOrders
 * ASCENDING and DESCENDING codes to ASC and DESC.
 */
package com.lorvetro.admin.dataobjects.filter;

public class SortConstraint
{
   private String attributeName;
   private short sortOrder;
   public String getAttributeName()
   {
      return attributeName;
   }
   public void setAttributeName(String attributeName)
   {
      this.attributeName = attributeName;
   }
   public short getSortOrder()
   {
      return sortOrder;
   }
   public void setSortOrder(short sortOrder)
   {
      this.sortOrder = sortOrder;
   }
}
