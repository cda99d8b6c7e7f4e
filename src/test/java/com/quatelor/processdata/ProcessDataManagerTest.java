/*
 * Tests ProcessDataManager against small properties files written into a temporary folder. The
 * sample file defines "arm.speed" with every attribute and "tool" with only a type and value. The
 * tests check loading and lookup, listener notification, the save-and-reload round trip, and that
 * unreadable files, unknown classes and bad values all raise ProcessDataPersistenceException.
 */
package com.quatelor.processdata;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProcessDataManagerTest {
    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards, so saved files do not
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder _folder = new TemporaryFolder();

    /**
     * Each argument becomes one line of the file, and newFile gives a new unique name each call.
     */
    private File write(String... lines) throws Exception {
        File file = this._folder.newFile();
        Files.write(file.toPath(), List.of(lines));
        return file;
    }

    private File sample() throws Exception {
        // The dotted id checks suffix stripping, and the spaces after commas check trimming.
        return this.write("arm.speed.dataType=java.lang.Integer", "arm.speed.displayName=Speed",
                "arm.speed.unit=mm/s", "arm.speed.value=12", "arm.speed.defaultValue=10",
                "arm.speed.min=0", "arm.speed.max=25", "arm.speed.comment=Low",
                "arm.speed.visibleOn=setup, run", "arm.speed.editableOn=setup",
                "arm.speed.channels=plc, hmi", "arm.speed.writableChannels=plc",
                "tool.dataType=java.lang.String", "tool.value=gripper");
    }

    @Test
    public void loadsAndLooksUpItems() throws Exception {
        ProcessDataManager manager = new ProcessDataManager(this.sample());
        IProcessData speed = manager.getProcessData("arm.speed");
        assertEquals("Speed", speed.getDisplayName());
        assertEquals(Integer.class, speed.getDataType());
        // Each string is read through Integer's String constructor, so the boxed results compare
        // equal to the Integer literals.
        assertEquals(List.of(12, 10, 0, 25), List.of(speed.getValue(), speed.getDefaultValue(),
                speed.getMin(), speed.getMax()));
        assertEquals("mm/s", speed.getUnit());
        assertEquals("Low", speed.getComment());
        assertTrue(speed.isVisibleOn("run"));
        assertTrue(speed.isEditableOn("setup"));
        assertFalse(speed.isEditableOn("run"));
        List<String> channels = new ArrayList<>();
        for (ProcessDataChannel channel : speed.getChannels()) {
            channels.add(channel.getId() + channel.isWritable());
        }
        // Order follows the channels line; only plc is flagged writable by writableChannels.
        assertEquals(List.of("plctrue", "hmifalse"), channels);
        IProcessData tool = manager.tryGetProcessData("tool");
        assertEquals("gripper", tool.getValue());
        // tool has no visibleOn key, so it is visible on no task.
        assertFalse(tool.isVisibleOn("run"));
        // "arm" is only a prefix of an existing id, and lookup needs the exact id.
        assertNull(manager.tryGetProcessData("arm"));
        assertThrows(IllegalArgumentException.class, () -> manager.getProcessData("arm"));
    }

    @Test
    public void setValueTellsListenersUntilRemoved() throws Exception {
        IProcessData speed = new ProcessDataManager(this.sample()).getProcessData("arm.speed");
        List<Object> seen = new ArrayList<>();
        // The listener reads getValue inside the callback, which works because setValue assigns
        // before notifying.
        IProcessDataListener listener = pdi -> seen.add(pdi.getValue());
        speed.addProcessDataListener(listener);
        speed.setValue(13);
        speed.removeProcessDataListener(listener);
        speed.setValue(14);
        // Only 13 is recorded because the listener is removed before the value becomes 14.
        assertEquals(List.of(13), seen);
    }

    @Test
    public void saveKeepsChangesForNextLoad() throws Exception {
        File file = this.sample();
        ProcessDataManager manager = new ProcessDataManager(file);
        IProcessData speed = manager.getProcessData("arm.speed");
        speed.setValue(9);
        speed.setDefaultValue(8);
        speed.setMin(1);
        speed.setMax(20);
        // A null comment makes save delete the key, which the reload then reports as null.
        speed.setComment(null);
        manager.save();
        speed = new ProcessDataManager(file).getProcessData("arm.speed");
        assertEquals(List.of(9, 8, 1, 20), List.of(speed.getValue(), speed.getDefaultValue(),
                speed.getMin(), speed.getMax()));
        assertNull(speed.getComment());
        // save leaves displayName alone, so it survives the rewrite.
        assertEquals("Speed", speed.getDisplayName());
    }

    @Test
    public void fileProblemsThrowPersistenceException() throws Exception {
        File missing = new File(this._folder.getRoot(), "missing");
        // Each file fails a different way: opening a file that does not exist, constructing
        // Integer from "strong", and looking up a class name that cannot be found.
        File badValue = this.write("a.dataType=java.lang.Integer", "a.value=strong");
        File badType = this.write("a.dataType=java.lang.Nothing");
        for (File file : List.of(missing, badValue, badType)) {
            assertThrows(ProcessDataPersistenceException.class, () -> new ProcessDataManager(file));
        }
    }
}
