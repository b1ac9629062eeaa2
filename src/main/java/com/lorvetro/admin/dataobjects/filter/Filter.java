/*
 * Holds an optional table name and two ordered lists, search constraints and sort constraints,
 * which the add methods fill one entry per call. The lists start empty in the constructor and the
 * setters replace them wholesale. A null list passed to a setter makes the matching add method
 * throw, while FilteringUtil skips it.
 */
package com.lorvetro.admin.dataobjects.filter;

import java.util.ArrayList;
import java.util.List;

public class Filter
{
   protected String tableName;

   private List<SearchConstraint> searchConstraintList;

   private List<SortConstraint> sortConstraintList;

   public Filter()
   {
      searchConstraintList = new ArrayList<SearchConstraint>();
      sortConstraintList = new ArrayList<SortConstraint>();
   }

   public List<SearchConstraint> getSearchConstraintList()
   {
      return searchConstraintList;
   }

   public void setSearchConstraintList(
         List<SearchConstraint> searchConstraintList)
   {
      this.searchConstraintList = searchConstraintList;
   }

   public List<SortConstraint> getSortConstraintList()
   {
      return sortConstraintList;
   }

   public void setSortConstraintList(List<SortConstraint> sortConstraintList)
   {
      this.sortConstraintList = sortConstraintList;
   }

   /**
    * relation is expected to be one of the IFilterComparisonOperator codes. value may be a String,
    * a Calendar, an Object array or anything else, and FilteringUtil renders each kind
    * differently.
    */
   public void addSearchConstraint(String attributeName, short relation,
         Object value)
   {
      SearchConstraint searchConstraint = new SearchConstraint();
      searchConstraint.setAttributeName(attributeName);
      searchConstraint.setComparisonOperator(relation);
      searchConstraint.setValue(value);
      searchConstraintList.add(searchConstraint);
   }

   public void addSortConstraint(String attributeName, short order)
   {
      SortConstraint sortConstraint = new SortConstraint();
      sortConstraint.setAttributeName(attributeName);
      sortConstraint.setSortOrder(order);
      sortConstraintList.add(sortConstraint);
   }
}
