package org.c.impl;

/**
 * Internal helper methods for caller lookup and error reporting.
 */
public final class LoggerHelper {

  
    /**
     * A security manager with access to protected memebers
     */
    private static final ClassContextSecurityManager securityManager;

    static {
        securityManager = new ClassContextSecurityManager();
    }

    // never called
    private LoggerHelper() {

    }

    // find the class that called the caller of this method.  This
    // uses the getClassContext() support in ClassContextSecurityManager,
    // then uses this call stack information to resolve the caller
    public static Class getCallerClass() {
    	// Innermost frames come first, ending with the outermost caller.
    	Class[] trace = securityManager.getClassContext();
    	
    	Class lh = LoggerHelper.class;
        String lhn = lh.getName();
    	
        // Frame i is this class, i + 1 its caller, and i + 2 that caller's caller, which is the
        // one returned.
        int i;
      	
        // locate the frame of this class in the call stack
        for (i = 0; i < trace.length; i++) {
            // Compared by name; the first LoggerHelper frame found is used.
            if (lhn.equals(trace[i].getName())) {
                break;
            }
        }
        
        // hang on -- is the mechansism working
        if ((i >= trace.length) || (i + 2 >= trace.length)) {   
            // Thrown when no frame of this class was found or fewer than two frames follow it.
            throw new IllegalStateException(
                    "Failed to find org.slf4j.helpers.Util or its caller in the stack; "
                            + "this should not happen");
        }
        
        // skip this class and its direct caller
        return trace[i + 2];     
      }
    

    public static final void reportInfo(String msg) {
        System.err.println("SLF4J: " + msg);
    }

    /**
     * Report an internal error.
     * 
     * @param msg
     *            The error message.
     * @param t
     *            The throwable to report. Cannot be null.
     */
    public static final void reportError(String msg, Throwable t) {
        System.err.println(msg);
        System.err.println("Reported exception:");
        // t must be non-null; the stack trace goes to standard error.
        t.printStackTrace();
    }


}
