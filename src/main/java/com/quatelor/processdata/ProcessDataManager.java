/*
 * Reads a properties file once, at construction, and builds one item for each key ending in
 * ".dataType", using the text before that suffix as the id. The item's other attributes are read
 * from keys under the same prefix. Values are made by calling the data type's constructor that
 * takes one String, and lists are comma-separated names. save copies value, default, bounds and
 * comment back into the loaded properties and rewrites the whole file. Keys it does not manage are
 * written back as they were loaded. Read, class, parse and write failures surface as
 * ProcessDataPersistenceException.
 */
package com.quatelor.processdata;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Loads the process data items from a properties file of {@code <id>.<attribute>} keys.
 */
public class ProcessDataManager implements IProcessDataManager {
    /**
     * Ids may contain dots; only this suffix marks an item.
     */
    private static final String DATA_TYPE = ".dataType";

    private File _file;
    private Properties _properties = new Properties();
    private Map<String, ProcessData> _items = new LinkedHashMap<>();

    public ProcessDataManager(File file) {
        this._file = file;
        // The constructor either builds every item or throws, because failures from reading or
        // from load propagate out of it.
        try (FileInputStream in = new FileInputStream(file)) {
            this._properties.load(in);
        } catch (IOException e) {
            throw new ProcessDataPersistenceException("Cannot read " + file, e);
        }
        for (String key : this._properties.stringPropertyNames()) {
            if (key.endsWith(DATA_TYPE)) {
                // For example, "arm.speed.dataType" has 18 characters and the suffix has 9, so the
                // id is "arm.speed".
                String id = key.substring(0, key.length() - DATA_TYPE.length());
                this._items.put(id, this.load(id));
            }
        }
    }

    private ProcessData load(String id) {
        Class<?> dataType;
        try {
            dataType = Class.forName(this._properties.getProperty(id + DATA_TYPE));
        } catch (ClassNotFoundException e) {
            throw new ProcessDataPersistenceException("Unknown class in " + id + DATA_TYPE, e);
        }
        // Writable names are collected first so that each listed channel gets its flag by
        // membership. A writable name missing from ".channels" creates no channel.
        Set<String> writable = this.names(id + ".writableChannels");
        Set<ProcessDataChannel> channels = new LinkedHashSet<>();
        for (String channel : this.names(id + ".channels")) {
            channels.add(new ProcessDataChannel(channel, writable.contains(channel)));
        }
        ProcessData item = new ProcessData(id, this._properties.getProperty(id + ".displayName"),
                dataType, this._properties.getProperty(id + ".unit"), channels,
                this.names(id + ".visibleOn"), this.names(id + ".editableOn"));
        // setValue notifies listeners, but the item was just created and has none yet.
        item.setValue(this.parse(id + ".value", dataType));
        item.setDefaultValue(this.parse(id + ".defaultValue", dataType));
        // parse returns null for an absent key and the cast passes null through, so a missing
        // bound stays unset.
        item.setMin((Number) this.parse(id + ".min", dataType));
        item.setMax((Number) this.parse(id + ".max", dataType));
        item.setComment(this._properties.getProperty(id + ".comment"));
        return item;
    }

    /**
     * An absent key yields null. Otherwise the text goes to the type's String constructor, so "12"
     * with Integer gives 12. "strong" makes Integer throw, and the reflective call wraps that as a
     * ReflectiveOperationException. A type with no String constructor fails the same way.
     */
    private Serializable parse(String key, Class<?> dataType) {
        String text = this._properties.getProperty(key);
        if (text == null) {
            return null;
        }
        try {
            return (Serializable) dataType.getConstructor(String.class).newInstance(text);
        } catch (ReflectiveOperationException e) {
            throw new ProcessDataPersistenceException("Cannot read " + key + "=" + text, e);
        }
    }

    private Set<String> names(String key) {
        Set<String> names = new LinkedHashSet<>();
        // A missing key reads as "", which splits to one blank entry. That entry is dropped,
        // giving an empty set.
        for (String name : this._properties.getProperty(key, "").split(",")) {
            // Names are trimmed, so "setup, run" gives {"setup", "run"}. Blank entries are
            // skipped, and duplicates collapse while first-seen order is kept.
            if (!name.trim().isEmpty()) {
                names.add(name.trim());
            }
        }
        return names;
    }

    @Override
    public IProcessData getProcessData(String pdiIdentifier) {
        // Callers that expect the id to exist use this method; tryGetProcessData returns null
        // instead.
        IProcessData item = this.tryGetProcessData(pdiIdentifier);
        if (item == null) {
            throw new IllegalArgumentException("No process data " + pdiIdentifier);
        }
        return item;
    }

    @Override
    public IProcessData tryGetProcessData(String pdiIdentifier) {
        return this._items.get(pdiIdentifier);
    }

    @Override
    public void save() {
        // Only the mutable attributes are overwritten; descriptive keys keep their loaded text.
        for (ProcessData item : this._items.values()) {
            this.put(item.getId() + ".value", item.getValue());
            this.put(item.getId() + ".defaultValue", item.getDefaultValue());
            this.put(item.getId() + ".min", item.getMin());
            this.put(item.getId() + ".max", item.getMax());
            this.put(item.getId() + ".comment", item.getComment());
        }
        try (FileOutputStream out = new FileOutputStream(this._file)) {
            this._properties.store(out, null);
        } catch (IOException e) {
            throw new ProcessDataPersistenceException("Cannot write " + this._file, e);
        }
    }

    private void put(String key, Object value) {
        // Removing the key for null makes the next load read null again; re-saving an empty string
        // would not.
        if (value == null) {
            this._properties.remove(key);
        } else {
            // toString output is what parse later hands to the type's String constructor, so 9 is
            // stored as "9" and read back as Integer 9.
            this._properties.setProperty(key, value.toString());
        }
    }
}
