package com.lorvetro.admin.dataobjects.filter;

/**
 * Codes mapped to " ASC " and " DESC " by FilteringUtil.getSortOrder.
 */
public interface IFilterSortOrders {
	// Sort orders for sortConstraints.
	public static final short ASCENDING = 1;
	public static final short DESCENDING = 2;
}
