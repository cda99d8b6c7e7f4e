package com.quatelor.processdata;

import java.io.Serializable;
import java.util.Set;

/**
 * Holds the information of a process data item.
 */
public interface IProcessData {

    /**
     * Adds an IProcessDataListener to listen to the events of this class
     * 
     * @param listener
     *            IProcessDataListener instance listening to this process data instance's events
     */
    public void addProcessDataListener(IProcessDataListener listener);

    /**
     * Removes an IProcessDataListener to listen to no longer listen to this class's events
     * 
     * @param listener
     *            IProcessDataListener instance that is no longer listen to this process data
     *            instance
     */
    public void removeProcessDataListener(IProcessDataListener listener);

    /**
     * Determines whether this process data item should be visible to the user in the context of
     * the calling task.
     * 
     * @param taskName
     *            The name of the task that is calling the IProcessDataManager interface.
     * 
     * @return {@code true}, if the process data is visible to the user in the context of this task,
     *         otherwise {@code false}.
     */
    public boolean isVisibleOn(String taskName);

    /**
     * Determines whether this process data item should be editable by the user in the context of
     * the calling task.
     * 
     * @param taskName
     *            The name of the task that is calling the IProcessDataManager interface.
     * 
     * @return {@code true}, if the process data is editable by the user in the context of this task,
     *         otherwise {@code false}.
     */
    public boolean isEditableOn(String taskName);

    /**
     * Returns the unique identifier of this process data item.
     */
    public String getId();

    /**
     * Returns the discription of this process data item.
     */
    public String getDisplayName();

    /**
     * Returns the value of this process data item.
     */
    public <T extends Serializable> T getValue();

    /**
     * Sets a new value of this process data item.
     */
    public void setValue(Serializable value);

    /**
     * Returns the default value of this process data item.
     */
    public <T extends Serializable> T getDefaultValue();

    /**
     * Sets a new default value of this process data item.
     */
    public void setDefaultValue(Serializable value);

    /**
     * Returns the data type of this process data item.
     */
    public Class<?> getDataType();

    /**
     * Returns the minimal allowed value of this process data item for numeric values.
     */
    public Number getMin();

    /**
     * Sets a new minimal allowed value for this process data item.
     */
    public void setMin(Number min);

    /**
     * Returns the maximal allowed value of this process data item for numeric values.
     */
    public Number getMax();

    /**
     * Sets a new maximal allowed value for this process data item.
     */
    public void setMax(Number max);

    /**
     * Returns the unit of this process data item.
     */
    public String getUnit();

    /**
     * Returns a comment for the magnitude or intention of this process data item.
     */
    public String getComment();

    /**
     * Sets a new comment of this process data item.
     */
    public void setComment(String comment);

    /**
     * @return The set of ProcessDataChannels associated with this ProcessData instance.
     */
    public Set<ProcessDataChannel> getChannels();

}
