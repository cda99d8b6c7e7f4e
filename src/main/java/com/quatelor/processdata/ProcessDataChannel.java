/*
 * Represents a process data channel as an id plus a writable flag, both set only by the
 * constructor. Equality and hashing use the id alone, so a Set of channels keeps one entry per id.
 */
package com.quatelor.processdata;

/**
 * Class to represent a communication channel of process data.
 */
public class ProcessDataChannel {
    private String _id;
    private boolean _writable;

    public ProcessDataChannel(String id, boolean writable) {
        this._id = id;
        this._writable = writable;
    }

    public String getId() {
        return this._id;
    }

    public boolean isWritable() {
        return this._writable;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        // Comparing exact classes means an instance of a subclass never equals a plain channel,
        // even with the same id.
        if (this.getClass() != object.getClass()) {
            return false;
        }
        ProcessDataChannel otherChannel = (ProcessDataChannel) object;
        // The writable flag is ignored here, and a null id throws NullPointerException.
        return this.getId().equals(otherChannel.getId());
    }

    @Override
    public int hashCode() {
        return this.getId().hashCode();
    }
}
