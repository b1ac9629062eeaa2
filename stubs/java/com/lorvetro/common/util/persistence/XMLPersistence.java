/*
 * Stand-in for the maker's com.lorvetro.common.util.persistence.XMLPersistence, which cannot be had.
 * Writes a bean as XML with java.beans.XMLEncoder.
 */
package com.lorvetro.common.util.persistence;

import java.beans.XMLEncoder;
import java.io.OutputStream;

public class XMLPersistence {

	public static void writeObject(Object obj, OutputStream out) {
		XMLEncoder encoder = new XMLEncoder(out);
		encoder.writeObject(obj);
		encoder.close();
	}
}
