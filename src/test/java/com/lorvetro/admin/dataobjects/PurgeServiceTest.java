/*
 * Tests PurgeService against job, schedule, datasource and default config files kept under a
 * temporary XFR home. The service loads the files when its id is set. A job is then chosen by
 * index and matched with its schedule, datasources are saved from registrations, and the chosen
 * job is deleted across all files. The last steps reload the configuration and run main. The
 * second test checks that selecting a job with no schedule, or an index past the last job, leaves
 * the stored files as they were.
 */
package com.lorvetro.admin.dataobjects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.datasweep.plantops.datamgt.commonUtiities.DataManagementConfig;
import com.datasweep.plantops.datamgt.dataobjects.DConfig;
import com.datasweep.plantops.datamgt.dataobjects.DConfigItem;
import com.datasweep.plantops.datamgt.dataobjects.DDatasourceDefinition;
import com.datasweep.plantops.datamgt.dataobjects.DServerJobConfig;
import com.datasweep.plantops.datamgt.dataobjects.DServerSchedule;
import com.datasweep.plantops.datamgt.dataobjects.DSiteJobConfig;
import com.datasweep.plantops.datamgt.dataobjects.DSiteSchedule;
import com.datasweep.plantops.datamgt.dataobjects.DsDefinitionSet;
import com.datasweep.plantops.datamgt.util.CryptoHelper;
import com.datasweep.plantops.datamgt.util.StringHelper;
import com.lorvetro.admin.utils.PurgePropertiesLoader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PurgeServiceTest {

	/**
	 * A fresh directory for each test; both tests point the static DEFAULT_XFR_HOME at it before
	 * doing anything else.
	 */
	@TempDir
	Path home;

	/**
	 * The items come as name/value pairs, so an odd count would index past the array.
	 */
	private static DSiteJobConfig job(int siteNum, String... items) {
		DSiteJobConfig job = new DSiteJobConfig();
		job.setSiteNum(siteNum);
		for (int i = 0; i < items.length; i += 2) {
			DConfigItem item = new DConfigItem();
			item.setName(items[i]);
			item.setValue(items[i + 1]);
			job.putConfigItem(item);
		}
		return job;
	}

	private static DSiteSchedule schedule(int siteNum, String guid, String jobType, int prodSiteNum) {
		DSiteSchedule schedule = new DSiteSchedule();
		schedule.setSiteNum(siteNum);
		schedule.setGuid(guid);
		schedule.setJobType(jobType);
		schedule.setODSODSProdSiteNum(prodSiteNum);
		return schedule;
	}

	private static ComponentRegistration registration(String guid, int siteNum, String server) throws Exception {
		// Reuses the helper from LiveTransferConfigurationTest with component type 1 and vendor
		// 11, so each entry is a SQL Server database named "plant" plus the site number, for
		// example "plant1".
		ComponentRegistration registration = LiveTransferConfigurationTest.registration(1, 11, "type4", server, 1433, "plant" + siteNum);
		DatabaseConnectionDescriptor d = (DatabaseConnectionDescriptor) registration.getConnectionDescriptor();
		d.setSiteGuild(guid);
		d.setSiteNum(siteNum);
		return registration;
	}

	@Test
	void loadsPicksSavesDeletesAndReloadsTheJobConfiguration() throws Exception {
		LiveTransferConfiguration.DEFAULT_XFR_HOME = home.toString();
		// The "current" directory under the service id, which is where PurgePropertiesLoader reads
		// "purge1" from below.
		String current = home.resolve("purge1/current").toString();
		DServerJobConfig jobs = new DServerJobConfig();
		jobs.setSiteJobConfs(new DSiteJobConfig[] { job(1, "SiteGuid", "G1", "JobType", "prodPurge"),
				job(2, "SiteGuid", "G2", "JobType", "odsPurgeReapOds", "DestSiteNum", "1", "DestSiteGuid", "G1") });
		DataManagementConfig.writeConfigObject(jobs, current);
		DServerSchedule schedules = new DServerSchedule();
		schedules.setSiteSchedules(new DSiteSchedule[] { schedule(1, "G1", "other", 0),
				schedule(1, "G1", "prodPurge", 0), schedule(2, "G2", "odsPurgeReapOds", 1) });
		DataManagementConfig.writeConfigObject(schedules, current);
		DsDefinitionSet datasources = new DsDefinitionSet();
		// One placeholder datasource definition; saveServiceConfigs later replaces it with one per
		// registration.
		datasources.setDsDefinitions(new DDatasourceDefinition[] { new DDatasourceDefinition() });
		DataManagementConfig.writeConfigObject(datasources, current);
		DConfig defaults = new DConfig();
		// Borrows the single item of a throwaway job to build the default config.
		defaults.putConfigItem(job(0, "PurgeAgeDays", "30").getConfigItems()[0]);
		DataManagementConfig.writeConfigObject(defaults, current);

		PurgeService service = new PurgeService();
		// Setting the id loads all four files, as the counts below show.
		service.setServiceId("purge1");
		assertEquals(2, service.getServerJobConfig().getSiteJobConfs().length);
		assertEquals(3, service.getServerSchedule().getSiteSchedules().length);
		assertEquals("30", service.getDefaultConfig().getConfigItemValue("PurgeAgeDays", null));

		// Job 0 (site 1, G1, prodPurge) is matched to schedule 1, the one with the same site, guid
		// and job type; schedule 0 has the same site and guid but the job type "other" and is
		// skipped.
		service.setPurgeJob(0);
		assertSame(service.getServerSchedule().getSiteSchedules()[1], service.getPurgeJob().getSiteSchedule());
		assertTrue(service.getPurgeJob().getSiteSchedule().isEnabled());
		// Job 1 (site 2, odsPurgeReapOds) is matched to schedule 2.
		service.setPurgeJob(1);
		assertSame(service.getServerSchedule().getSiteSchedules()[2], service.getPurgeJob().getSiteSchedule());

		ComponentRegistration[] registrations = { registration("G1", 1, "host1"), registration("G2", 2, "host2") };
		// Each registration becomes one datasource definition, in order, with its guid, server,
		// port and database. The URL has no responseBuffering suffix, the marker instance name is
		// "Purge", and the password is stored as a number string rather than as given.
		service.saveServiceConfigs(registrations);
		DDatasourceDefinition[] saved = PurgePropertiesLoader.loadDSDefinition("purge1").getDsDefinitions();
		assertEquals(2, saved.length);
		assertEquals("G1", saved[0].getSiteGuid());
		assertEquals("host1", saved[0].getServerName());
		assertEquals(Integer.valueOf(1433), saved[0].getPort());
		assertEquals("plant1", saved[0].getDataBaseName());
		assertEquals("jdbc:sqlserver://host1:1433;DatabaseName=plant1", saved[0].getURL());
		assertEquals("Purge", saved[0].getMarkerInstanceName());
		assertEquals("G2", saved[1].getSiteGuid());
		assertNotEquals("pw", saved[1].getPassword());
		// The stored string decrypts back to the registration's password.
		assertEquals("pw", new String(CryptoHelper.decrypt(StringHelper.numberStringToByteArray(saved[1].getPassword()), "DSDB2")));
		assertEquals(2, PurgePropertiesLoader.loadServerJobConfig("purge1").getSiteJobConfs().length);

		// With job 1 selected, deletion removes that job, its schedule and its datasource from the
		// files and clears the selection: two jobs become one, three schedules two, two
		// datasources one.
		service.deleteSelectedJob(registrations);
		assertNull(service.getPurgeJob());
		assertEquals(1, PurgePropertiesLoader.loadServerJobConfig("purge1").getSiteJobConfs().length);
		assertEquals(2, PurgePropertiesLoader.loadSchedule("purge1").getSiteSchedules().length);
		assertEquals(1, PurgePropertiesLoader.loadDSDefinition("purge1").getDsDefinitions().length);

		// The new marker name is written into the stored datasource definitions.
		service.resetDataSourcesSet("Purge2");
		assertEquals("Purge2", PurgePropertiesLoader.loadDSDefinition("purge1").getDsDefinitions()[0].getMarkerInstanceName());

		PurgePropertiesLoader.writeServerJobConfig(jobs, "purge1");
		// The job file was rewritten outside the service, and only reloadJobConfigs makes the
		// service see two jobs again.
		service.reloadJobConfigs();
		assertEquals(2, service.getServerJobConfig().getSiteJobConfs().length);

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// main prints to System.out, so the stream is swapped to capture its output and restored
		// in finally, so later output still reaches the console.
		System.setOut(new PrintStream(printed));
		try {
			PurgeService.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("ss", printed.toString());
	}

	@Test
	void jobsThatAreNotStoredLeaveTheStoredConfigurationWhole() throws Exception {
		// Only a job file is written here, so the service finds no schedule for the job.
		LiveTransferConfiguration.DEFAULT_XFR_HOME = home.toString();
		DServerJobConfig jobs = new DServerJobConfig();
		jobs.setSiteJobConfs(new DSiteJobConfig[] { job(1, "SiteGuid", "G1", "JobType", "prodPurge") });
		PurgePropertiesLoader.writeServerJobConfig(jobs, "purge2");
		PurgeService service = new PurgeService();
		service.setServiceId("purge2");
		service.setPurgeJob(0);
		// A job whose schedule is not found is still selected, with a null schedule.
		assertNull(service.getPurgeJob().getSiteSchedule());

		DServerSchedule schedules = new DServerSchedule();
		schedules.setSiteSchedules(new DSiteSchedule[] { schedule(1, "G1", "prodPurge", 0) });
		PurgePropertiesLoader.writeSchedule(schedules, "purge2");
		service.reloadJobConfigs();
		// Index 5 is past the single job, so the delete below must change neither file.
		service.setPurgeJob(5);
		service.deleteSelectedJob(new ComponentRegistration[0]);
		assertEquals(1, PurgePropertiesLoader.loadServerJobConfig("purge2").getSiteJobConfs().length);
		assertEquals(1, PurgePropertiesLoader.loadSchedule("purge2").getSiteSchedules().length);
	}
}
