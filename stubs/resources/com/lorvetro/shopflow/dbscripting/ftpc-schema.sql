-- Stand-in for the FTPC database schema, which cannot be had: just the tables, settings and procedures
-- that the admin code reads. InitializeDatabase runs it, then sets SCHEMA_VERSION to the expected version.
CREATE TABLE SCHEMA_VERSION (ds_table VARCHAR(64) PRIMARY KEY, revision_level INT NOT NULL);
INSERT INTO SCHEMA_VERSION VALUES ('SCHEMA_VERSION', 0), ('SCHEMA_MINOR_VERSION', 0);

CREATE TABLE SITE_INFO (site_num INT NOT NULL, site_id VARCHAR(64), db_type VARCHAR(32) NOT NULL,
    db_role VARCHAR(32) NOT NULL, site_guid VARCHAR(64) NOT NULL, dba_email VARCHAR(255) DEFAULT '' NOT NULL);

CREATE TABLE APP_USER (user_key BIGINT PRIMARY KEY, user_name VARCHAR(64) NOT NULL);
CREATE TABLE SYS_USER_GROUP (group_key BIGINT PRIMARY KEY, group_name VARCHAR(64) NOT NULL);

CREATE TABLE SITE_CONFIG (item_name VARCHAR(64) PRIMARY KEY, item_value VARCHAR(255));
INSERT INTO SITE_CONFIG VALUES ('logObjRevisionLevel', '0'), ('logTrxLevel', '1'), ('logObjHistoryLevel', '0'),
    ('clientTimeout', '0'), ('defaultUserGroupForNewUser', ''), ('messagingType', 'ActiveMQ'),
    ('jmsUserName', 'NOTSET'), ('jmsPassword', 'NOTSET'), ('jmsServerUrl', 'NOTSET');
CREATE TABLE JOB_CONFIG (item_name VARCHAR(64) PRIMARY KEY, item_value VARCHAR(255));
INSERT INTO JOB_CONFIG VALUES ('maxEmailAttachmentSize', '0');
CREATE TABLE SERIAL_NUMBER (series_counter INT NOT NULL, series_num_digits INT NOT NULL, prefix VARCHAR(32));
INSERT INTO SERIAL_NUMBER VALUES (0, 6, '');

CREATE TABLE WORK_ORDER (order_key BIGINT PRIMARY KEY, order_number VARCHAR(64) NOT NULL);
CREATE TABLE UNIT (unit_key BIGINT PRIMARY KEY, serial_number VARCHAR(64) NOT NULL, order_number VARCHAR(64));
CREATE TABLE BOM (bom_key BIGINT PRIMARY KEY, bom_name VARCHAR(64) NOT NULL, bom_revision VARCHAR(16) NOT NULL);
CREATE TABLE BOM_PART_LIST (bom_key BIGINT NOT NULL, part_number VARCHAR(64) NOT NULL);
CREATE TABLE APP_TABLE (at_key BIGINT PRIMARY KEY, at_name VARCHAR(64) NOT NULL, site_num INT NOT NULL,
    parent_key BIGINT DEFAULT 0 NOT NULL, static_data INT DEFAULT 0 NOT NULL, data_management_type INT DEFAULT 0 NOT NULL);
CREATE TABLE DCS (dcs_key BIGINT PRIMARY KEY, dcs_name VARCHAR(64) NOT NULL, site_num INT NOT NULL);
CREATE TABLE CONSOLIDATED_LOG (log_entry_key BIGINT PRIMARY KEY, site_num INT, log_level VARCHAR(16),
    src_id VARCHAR(64), src_ip_address VARCHAR(64), src_type VARCHAR(64), src_time TIMESTAMP,
    server_time TIMESTAMP, log_entry_seq BIGINT, log_msg VARCHAR(1024));

CREATE ALIAS dsDeleteRunTimeData FOR 'com.lorvetro.shopflow.dbscripting.FtpcProcedures.deleteRunTimeData';
CREATE ALIAS dsDeleteWorkOrder FOR 'com.lorvetro.shopflow.dbscripting.FtpcProcedures.deleteWorkOrder';
CREATE ALIAS dsResetAuditTriggers FOR 'com.lorvetro.shopflow.dbscripting.FtpcProcedures.resetAuditTriggers';
