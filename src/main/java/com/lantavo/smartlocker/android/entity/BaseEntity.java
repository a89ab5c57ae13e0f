/*
 * Abstract Serializable root for entities, pinning serialVersionUID to a fixed value.
 */
package com.lantavo.smartlocker.android.entity;

import java.io.Serializable;

/**
 * Base class for entity.
 */
public abstract class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

}
