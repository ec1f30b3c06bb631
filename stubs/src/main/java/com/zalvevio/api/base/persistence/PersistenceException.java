// Stand-in for the workbench's API: a failure to read or write persisted data.
package com.zalvevio.api.base.persistence;

public class PersistenceException extends Exception {
    private static final long serialVersionUID = 1L;
}
