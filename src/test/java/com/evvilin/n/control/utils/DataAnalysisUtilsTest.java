/*
 * Tests DataAnalysisUtils: analysisData on a 50-character hex payload, a 49-character one that
 * yields null, and main, whose sample prints "null".
 */
package com.evvilin.n.control.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evvilin.n.control.ControlModule.ReceiveDateEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DataAnalysisUtilsTest {

    @Test
    public void decodesEachFieldOfAFiftyCharacterPayload() {
        // lock 2 with alarm 1, battery 100, opened by 11005, added 10001, deleted 2, temp 123456
        ReceiveDateEntity entity = DataAnalysisUtils.analysisData(
                "000000000000000000" + "0a" + "64" + "2afd" + "2711" + "0002" + "0001e240" + "6553f100");

        // Status byte 0a is binary 1010: the low three bits give lock status 2 and the bits above
        // give alarm 1.
        assertEquals(Integer.valueOf(2), entity.getLockStatus());
        assertEquals("1", entity.getAlarm());
        assertEquals(Integer.valueOf(100), entity.getBattery());
        assertEquals("11005", entity.getOpenDoor());
        assertEquals("10001", entity.getAddUser());
        assertEquals("2", entity.getDeleteUser());
        assertEquals("123456", entity.getTempPassword());
        // The time field is formatted in the default time zone, so the expected value is built the
        // same way rather than written out.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(0x6553f100L * 1000)), entity.getTime());
        // The same payload one character short of 50 decodes to null.
        assertNull(DataAnalysisUtils.analysisData("0000000000000000000a642afd27110002ffffffff6553f10"));
    }

    @Test
    public void demoPrintsNullForItsFiftyEightCharacterSample() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // main prints to System.out, so its output is captured here and the stream restored in
        // finally even if main throws.
        System.setOut(new PrintStream(printed));
        try {
            DataAnalysisUtils.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("null", printed.toString().trim());
    }
}
