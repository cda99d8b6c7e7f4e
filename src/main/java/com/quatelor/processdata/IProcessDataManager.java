package com.quatelor.processdata;

/**
 * Interface with the ability to grant process data items by the process data identifier.
 */
public interface IProcessDataManager {
    /**
     * Returns the process data item with the given identifier {@code pdiIdentifier}.
     * 
     * @param pdiIdentifier
     *            Unique identifier of requested process data item.
     * @return The process data item with the given identifier {@code pdiIdentifier}.
     */
    public IProcessData getProcessData(String pdiIdentifier);

    /**
     * Returns the process data item with the given identifier {@code pdiIdentifier}.
     * 
     * @param pdiIdentifier
     *            Unique identifier of requested process data item.
     * @return The process data item with the given identifier {@code pdiIdentifier} or null when no
     *         such item exists.
     */
    public IProcessData tryGetProcessData(String pdiIdentifier);

    /**
     * Saves the currently loaded process data to a permanent medium.
     */
    public void save();
}
