package com.galredor.app.model;

/**
 * Base of every entity that a list shows. The adapters use the id as the row id, so it must be
 * unique within a list.
 */
public abstract class BaseEntity {

	public abstract long getId();

}
