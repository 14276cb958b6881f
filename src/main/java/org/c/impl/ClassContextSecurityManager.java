package org.c.impl;

/**
 * Helper class to get the call context
 *
 */
final class ClassContextSecurityManager extends SecurityManager {

    /**
     * Overriding places the protected method in this package, so LoggerHelper can call it.
     */
    @Override
    protected Class[] getClassContext() {
        return super.getClassContext();
    }
}
