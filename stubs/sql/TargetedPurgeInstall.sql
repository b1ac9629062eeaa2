-- Stand-in for the Targeted Purge install script, which cannot be had: the RATP tables that the admin code
-- reads, at the version that matches the FTPC schema (major * 10 + minor = 82), and its two procedures.
-- Run through sqlcmd (stubs/bin/sqlcmd) by DBFunctions.installTargetedPurge.
CREATE TABLE RATP_VERSION (major_release INT NOT NULL, minor_release INT NOT NULL, build_number INT NOT NULL);
INSERT INTO RATP_VERSION VALUES (8, 2, 1);

CREATE TABLE RATP_CONFIGURATION (item_name VARCHAR(64) PRIMARY KEY, item_value VARCHAR(255));
INSERT INTO RATP_CONFIGURATION VALUES ('purgeAgeDays', '90'), ('maxRowsPerDelete', '1000');

CREATE TABLE RATP_STATE (site_num INT NOT NULL, entry_type VARCHAR(64) NOT NULL, entry VARCHAR(4000));
INSERT INTO RATP_STATE VALUES (-1, 'ObjectTypes', '<objectTypes/>'), (-1, 'Schedule', '<schedule/>');

CREATE TABLE RATP_LOG (id INT PRIMARY KEY, log_time TIMESTAMP NOT NULL, msg_level VARCHAR(16) NOT NULL,
    msg VARCHAR(1024), site_num INT NOT NULL);
CREATE TABLE RATP_HISTORY (id INT PRIMARY KEY, site_num INT NOT NULL, status VARCHAR(32),
    time_based_purge_hwm INT DEFAULT 0, tracked_obj_sbp_hwm INT DEFAULT 0, batch_sbp_hwm INT DEFAULT 0,
    process_order_sbp_hwm INT DEFAULT 0, process_start_time TIMESTAMP, process_end_time TIMESTAMP,
    pause INT DEFAULT 0 NOT NULL, limit_time TIMESTAMP);
CREATE TABLE RATP_PROCESS_CONTROL (site_num INT NOT NULL, status VARCHAR(32), last_modified_time TIMESTAMP);
CREATE TABLE RATP_DELETE_STATS (site_num INT NOT NULL, job_id INT NOT NULL, table_name VARCHAR(64),
    rows_deleted INT, start_time TIMESTAMP, end_time TIMESTAMP);

CREATE TABLE RATP_PROCEDURE (procedure_type VARCHAR(32) NOT NULL, procedure_name VARCHAR(128) PRIMARY KEY,
    run_order INT NOT NULL, enabled INT NOT NULL);
INSERT INTO RATP_PROCEDURE VALUES ('System', 'ratpPurgeUnits', 1, 1);

CREATE TABLE RATP_AT_OVERRIDE (site_num INT NOT NULL, at_key BIGINT NOT NULL, static_data INT, purge_status INT);
CREATE TABLE RATP_AT_IGNORE (site_num INT NOT NULL, at_key BIGINT NOT NULL);

CREATE TABLE RATP_MESSAGE (msg_code INT PRIMARY KEY, msg VARCHAR(255));
INSERT INTO RATP_MESSAGE VALUES (1, 'Referenced by an object that is kept'), (2, 'Younger than the purge age');
CREATE TABLE RATP_CANDIDATE (site_num INT NOT NULL, root_object_key BIGINT, root_object_type VARCHAR(64),
    candidate_key BIGINT, candidate_type VARCHAR(64), candidate_tablename VARCHAR(64), container_key BIGINT,
    container_type VARCHAR(64), is_eliminated INT DEFAULT 0, elimination_reason_code INT, elimination_cycle INT);

CREATE ALIAS ratpEnsureStateRecordExists FOR 'com.lorvetro.shopflow.dbscripting.TargetedPurgeProcedures.ensureStateRecordExists';
CREATE ALIAS ratpBuildEmptyTableList FOR 'com.lorvetro.shopflow.dbscripting.TargetedPurgeProcedures.buildEmptyTableList';
