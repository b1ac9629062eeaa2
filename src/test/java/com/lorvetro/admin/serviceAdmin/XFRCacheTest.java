/*
 * Checks that XFRCache builds rows from the services found in a temporary home, and that saving
 * edited settings writes them to each service's properties files. The test fills the home with
 * LiveTransferHome, calls ServiceHelper.summonStart and then summonCommit, and reads the rows with
 * XFRCache.getXFRRows. It checks three rows: an extractor with its loader and table-extractor
 * links, a loader-only row with no source database, and a row with neither database. It then edits
 * the extractor row, saves each settings kind and reads the files back through PropertiesUtil.
 */
package com.lorvetro.admin.serviceAdmin;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lorvetro.admin.serviceAdmin.XFRCache.XFRService;
import com.lorvetro.admin.utils.PropertiesUtil;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XFRCacheTest {

	/**
	 * JUnit gives each test a fresh folder, and the last assertion expects the next folders to
	 * resolve under it.
	 */
	@TempDir
	Path home;

	@Test
	void rowsLinkExtractorsToLoadersAndSaveTheirSettingsToNext() throws Exception {
		LiveTransferHome.create(home);
		ServiceHelper.summonStart();
		ServiceHelper.summonCommit();

		ArrayList<XFRService> rows = XFRCache.getXFRRows();
		assertEquals(3, rows.size());
		XFRService extractor = rows.get(0);
		assertEquals("lte1", extractor.getLTid());
		assertEquals(Set.of("tlm1"), extractor.getTLids());
		assertEquals(Set.of("tem1"), extractor.getTEids());
		assertEquals(Map.of("tlm1", 4), extractor.getTLidVsNum());
		// Extractor counts are held as strings and loader counts as integers; DEFAULT sits beside
		// the named extractor.
		assertEquals(Map.of("DEFAULT", "3", "tem1", "2"), extractor.getLedVsNum());
		assertFalse(extractor.isAllMode());
		assertArrayEquals(new String[] { "ORDERS", "UNITS" }, extractor.getTableList());

		XFRService loaderOnly = rows.get(1);
		assertNull(loaderOnly.getSourceDBGuid());
		assertEquals(LiveTransferHome.TARGET_GUID, loaderOnly.getDestDBGuid());
		assertEquals(Set.of("tlm2"), loaderOnly.getTLids());
		assertEquals(List.of(LiveTransferHome.OTHER_GUID), loaderOnly.getTLSourceDBs());
		assertEquals(Map.of("tlm2", 5), loaderOnly.getTLidVsNum());
		assertNull(rows.get(2).getSourceDBGuid());
		assertNull(rows.get(2).getDestDBGuid());

		// The all-tables value is set straight in the raw properties, so only saveLTToDisk(true)
		// carries it to lte1's file.
		extractor.getLTProperty().setProperty("tableList", "_ALL_");
		extractor.saveLTToDisk(true);
		extractor.getTLProperty();
		extractor.addNumOfLoader("tlm1", 6);
		extractor.saveTLToDisk(true);
		// tem1's next file is written by hand before saving, so the checks below show that saving
		// replaces the count 2 with 7 and keeps the broker URL and extractPeriod.
		LiveTransferHome.write(home.resolve("tem1/next/TableExtractManager.properties"), "semBrokerURL", LiveTransferHome.BROKER,
				"numTableExtractors", "2", "extractPeriod", "500");
		extractor.addNumOfExtractor("tem1", 7);
		extractor.saveTEToDisk(true);

		assertEquals("_ALL_", PropertiesUtil.loadSEMProperty("lte1").getProperty("tableList"));
		assertEquals("6", PropertiesUtil.loadTLMProperty("tlm1").getProperty("numTableLoaders"));
		// The loader save is expected to add the manager name as "TLM:" followed by the id.
		assertEquals("TLM:tlm1", PropertiesUtil.loadTLMProperty("tlm1").getProperty("tableLoaderManagerName"));
		// lte1 keeps its DEFAULT count and gains no extractPeriod, so saving tem1 must leave
		// lte1's file alone.
		assertEquals("3", PropertiesUtil.loadTEMProperty("lte1").getProperty("numTableExtractors"));
		assertEquals("7", PropertiesUtil.loadTEMProperty("tem1").getProperty("numTableExtractors"));
		assertEquals(LiveTransferHome.BROKER, PropertiesUtil.loadTEMProperty("tem1").getProperty("semBrokerURL"));
		assertEquals("500", PropertiesUtil.loadTEMProperty("tem1").getProperty("extractPeriod"));
		assertNull(PropertiesUtil.loadTEMProperty("lte1").getProperty("extractPeriod"));
		assertEquals(home.resolve("tem1/next").toString(), PropertiesUtil.getNextDir("tem1"));
	}
}
