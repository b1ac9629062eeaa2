/*
 * Runs one discovery cycle over the home from LiveTransferHome and checks how ServiceHelper
 * classifies and links the services it finds. A summon started with summonStart collects services
 * registered through registerService and ends with summonCommit, after which the home's files add
 * the rest. The test then checks that registering again adds no duplicate, that remove drops a
 * service, and that refreshXFR rereads the home.
 */
package com.lorvetro.admin.serviceAdmin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvetro.admin.serviceAdmin.ServiceHelper.LiveTransferServiceInfo;
import com.lorvetro.data.AdminMessaging;
import com.lorvetro.data.ServiceExchangeInfo;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServiceHelperTest {

	/**
	 * A fresh directory for each test, since create writes fixed service ids.
	 */
	@TempDir
	Path home;

	@Test
	void summonRegistersTheServicesOfTheHomeAndLinksThem() throws Exception {
		LiveTransferHome.create(home);

		// tem1 is registered during the summon, so it is flagged as from summon, while lte1, found
		// only through its files, is not.
		ServiceHelper.summonStart();
		ServiceHelper.registerService(new ServiceExchangeInfo("tem1", AdminMessaging.SERVICE_TYPE_TABLEEXTRACTOR));
		ServiceHelper.summonCommit();

		ArrayList<LiveTransferServiceInfo> extractors = ServiceHelper.getLTEIds();
		assertEquals(1, extractors.size());
		LiveTransferServiceInfo lte = extractors.get(0);
		assertEquals("lte1", lte.infoid);
		assertEquals(LiveTransferHome.SOURCE_GUID, lte.sourcedb);
		assertEquals(LiveTransferHome.TARGET_GUID, lte.destDB);
		assertFalse(lte.isFromSummon);

		ArrayList<LiveTransferServiceInfo> tableExtractors = ServiceHelper.getTEMIds();
		assertEquals(1, tableExtractors.size());
		assertTrue(tableExtractors.get(0).isFromSummon);
		assertEquals(2, ServiceHelper.getTLMIds().size());
		// tem1 is tied to lte1 through the broker URL both files carry.
		assertEquals(Set.of("tem1"), ServiceHelper.getTExtractorIds("lte1"));
		// tlm2 reads from a different source GUID, so only tlm1 matches this source and target
		// pair.
		assertEquals(Set.of("tlm1"), ServiceHelper.getLoaderIds(LiveTransferHome.SOURCE_GUID, LiveTransferHome.TARGET_GUID));
		assertEquals(1, ServiceHelper.getPurgeService().size());
		assertEquals("purge1", ServiceHelper.getPurgeService().get(0).getServiceId());

		// A second registration of the same id must not add a second entry.
		ServiceHelper.registerService(new ServiceExchangeInfo("tem1", AdminMessaging.SERVICE_TYPE_TABLEEXTRACTOR));
		assertEquals(1, ServiceHelper.getTEMIds().size());
		ServiceHelper.remove("tlm2");
		assertEquals(1, ServiceHelper.getTLMIds().size());
		assertEquals("tlm1", ServiceHelper.getTLMIds().get(0).infoid);

		LiveTransferHome.write(home.resolve("tlm3/current/TableLoaderManager.properties"), "numTableLoaders", "1");
		// Refreshing rereads the home, bringing tlm2 back and adding tlm3; the second call must
		// not duplicate any service, purge included.
		ServiceHelper.refreshXFR();
		ServiceHelper.refreshXFR();
		assertEquals(Set.of("tlm1", "tlm2", "tlm3"),
				ServiceHelper.getTLMIds().stream().map(info -> info.infoid).collect(Collectors.toSet()));
		assertEquals(1, ServiceHelper.getPurgeService().size());
	}
}
