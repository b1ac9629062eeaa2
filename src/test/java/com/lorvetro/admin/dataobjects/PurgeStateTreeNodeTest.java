/*
 * Tests that PurgeStateTreeNode shows one CheckState as a single table row. The columns are the
 * object type and then the four check flags. A column index past the last gives null, and a state
 * with no object type gives no rows.
 */
package com.lorvetro.admin.dataobjects;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class PurgeStateTreeNodeTest {

	@Test
	void nodeShowsItsObjectTypeAndFlagsByColumn() {
		CheckState state = new CheckState();
		state.setObjectType("WorkOrder");
		state.setExists(true);
		state.setHasUDA(false);
		state.setHasParameter(true);
		state.setHasDCInstance(false);
		// The row and column come from getValueAt(column, 0), one call per column.
		PurgeStateTreeNode node = new PurgeStateTreeNode(2, 1, state);

		assertEquals(1, node.getRowCount());
		Object[] row = new Object[node.getColumnCount()];
		String[] names = new String[node.getColumnCount()];
		for (int column = 0; column < row.length; column++) {
			row[column] = node.getValueAt(column, 0);
			names[column] = node.getColumnName(column);
		}
		// The column order is object type, then exists, UDA, parameter and DC instance, matching
		// the names below.
		assertArrayEquals(new Object[] { "WorkOrder", true, false, true, false }, row);
		assertArrayEquals(new String[] { "ObjectType", "exists", "UDA", "Parameter", "DCInstance" }, names);
		// Column 5 is one past the last of the five columns and yields null rather than an
		// exception.
		assertNull(node.getValueAt(5, 0));

		PurgeStateTreeNode empty = new PurgeStateTreeNode(3, 1, new CheckState());
		// A CheckState with nothing set produces zero rows, and reading a value still returns
		// null.
		assertEquals(0, empty.getRowCount());
		assertNull(empty.getValueAt(0, 0));
	}
}
