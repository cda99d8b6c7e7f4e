/*
 * An unchecked exception for process data persistence failures, so callers need not declare it;
 * each constructor passes its arguments unchanged to RuntimeException.
 */
package com.quatelor.processdata;

/**
 * Exception to translate problems with ProcessData persistence
 */
public class ProcessDataPersistenceException extends RuntimeException {
    /**
     * A fixed version id keeps serialized instances readable across compatible builds.
     */
    private static final long serialVersionUID = -4441771260789937986L;

    public ProcessDataPersistenceException() {
        super();
    }

    public ProcessDataPersistenceException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProcessDataPersistenceException(String message) {
        super(message);
    }

    public ProcessDataPersistenceException(Throwable cause) {
        super(cause);
    }
}
