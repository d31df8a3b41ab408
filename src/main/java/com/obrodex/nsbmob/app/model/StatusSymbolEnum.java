package com.obrodex.nsbmob.app.model;

/**
 * The symbol shown beside a traffic message.
 */
public enum StatusSymbolEnum {
	NONE, INFO, WARNING
}
