package com.galredor.app.model;

/**
 * Entity of the rack with a key, a name and a priority, which the sorting policies order and the
 * list filters match by name. The key is the id.
 */
public abstract class BaseOrdenableEntity extends BaseEntity {

	private Integer key;
	private String name;
	/**
	 * Optional in the rack; entities without one keep 0.
	 */
	private int priority;

	@Override
	public long getId() {
		return key;
	}

	public Integer getKey() {
		return key;
	}

	public void setKey(Integer key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

}
