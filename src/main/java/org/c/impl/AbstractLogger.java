/*
 * Returns the protected name field, which subclasses assign; it stays null otherwise.
 */
package org.c.impl;

import java.io.Serializable;

import org.logging.Logger;

abstract class AbstractLogger implements Serializable, Logger  {

    protected String name;

    @Override
    public String getName() {
        return name;
    }
  
}
