package com.quatelor.processdata;

/**
 * Interface to implement the listener of a process data item.
 */
public interface IProcessDataListener {
    /**
     * Processes the value change event of a process data item.
     * 
     * @param pdi
     *            The sending process data changing it's value.
     */
    public void onProcessDataValueChanged(IProcessData pdi);
}
