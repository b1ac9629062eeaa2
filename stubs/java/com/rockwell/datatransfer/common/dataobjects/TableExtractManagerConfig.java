/*
 * Stand-in for the Data Transfer TableExtractManagerConfig, which cannot be had; the admin code holds
 * one per table extractor and reads nothing from it.
 */
package com.rockwell.datatransfer.common.dataobjects;

public class TableExtractManagerConfig {
}
