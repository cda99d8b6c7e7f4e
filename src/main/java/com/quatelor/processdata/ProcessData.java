/*
 * Holds one process value with its fixed description (id, display name, data type, unit, channels,
 * and the task names it is shown or editable on) and its changeable value, default, bounds and
 * comment. Each setValue stores the value and then calls every registered listener with this item.
 * The default, bounds and comment change without notifying anyone. The getters return stored
 * fields directly, and the sets passed to the constructor are kept by reference.
 */
package com.quatelor.processdata;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A process data item, as created by the ProcessDataManager.
 */
public class ProcessData implements IProcessData {
    private String _id;
    private String _displayName;
    private Class<?> _dataType;
    private String _unit;
    private Set<ProcessDataChannel> _channels;
    private Set<String> _visibleOn;
    private Set<String> _editableOn;
    private Serializable _value;
    private Serializable _defaultValue;
    private Number _min;
    private Number _max;
    private String _comment;
    /**
     * A LinkedHashSet calls listeners in the order they were registered. It ignores a second add
     * of a listener that is equal to one already held.
     */
    private Set<IProcessDataListener> _listeners = new LinkedHashSet<>();

    /**
     * Value, default, min, max and comment stay null until their setters run.
     */
    public ProcessData(String id, String displayName, Class<?> dataType, String unit,
            Set<ProcessDataChannel> channels, Set<String> visibleOn, Set<String> editableOn) {
        this._id = id;
        this._displayName = displayName;
        this._dataType = dataType;
        this._unit = unit;
        this._channels = channels;
        this._visibleOn = visibleOn;
        this._editableOn = editableOn;
    }

    @Override
    public void addProcessDataListener(IProcessDataListener listener) {
        this._listeners.add(listener);
    }

    @Override
    public void removeProcessDataListener(IProcessDataListener listener) {
        this._listeners.remove(listener);
    }

    @Override
    public boolean isVisibleOn(String taskName) {
        // An empty set, as the manager builds when the key is absent, makes this false for every
        // task name.
        return this._visibleOn.contains(taskName);
    }

    @Override
    public boolean isEditableOn(String taskName) {
        return this._editableOn.contains(taskName);
    }

    @Override
    public String getId() {
        return this._id;
    }

    @Override
    public String getDisplayName() {
        return this._displayName;
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException in the caller.
     * For example, assigning an Integer item's value to a String fails there.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends Serializable> T getValue() {
        return (T) this._value;
    }

    @Override
    public void setValue(Serializable value) {
        // The value is assigned before the loop, so a listener that calls getValue sees the new
        // value. Listeners are called even when the value did not change.
        this._value = value;
        for (IProcessDataListener listener : this._listeners) {
            // A listener that adds or removes listeners during this call makes the LinkedHashSet
            // iterator throw ConcurrentModificationException.
            listener.onProcessDataValueChanged(this);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Serializable> T getDefaultValue() {
        return (T) this._defaultValue;
    }

    @Override
    public void setDefaultValue(Serializable value) {
        this._defaultValue = value;
    }

    @Override
    public Class<?> getDataType() {
        return this._dataType;
    }

    @Override
    public Number getMin() {
        return this._min;
    }

    @Override
    public void setMin(Number min) {
        // Bounds are only stored; setValue does not check the value against them.
        this._min = min;
    }

    @Override
    public Number getMax() {
        return this._max;
    }

    @Override
    public void setMax(Number max) {
        this._max = max;
    }

    @Override
    public String getUnit() {
        return this._unit;
    }

    @Override
    public String getComment() {
        return this._comment;
    }

    @Override
    public void setComment(String comment) {
        this._comment = comment;
    }

    @Override
    public Set<ProcessDataChannel> getChannels() {
        return this._channels;
    }
}
