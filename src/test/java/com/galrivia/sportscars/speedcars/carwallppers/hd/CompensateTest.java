/*
 * Plain JUnit checks of how compensate splits a comma-separated ad string into its eight fields.
 * Each result is read back through limits as one comma-joined string.
 */
package com.galrivia.sportscars.speedcars.carwallppers.hd;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CompensateTest {

    private static String limits(compensate c) {
        return c.impressionLimit + "," + c.renew + "," + c.clickLimit + "," + c.loadFrequency + ","
                + c.showFrequency + "," + c.showCap + "," + c.network + "," + c.zone;
    }

    @Test
    public void eightFieldsAreParsedWithTheShowFrequencyRaisedToOne() {
        // A show frequency of 0 becomes 1, and the network "A b C" is lowercased with its spaces
        // dropped.
        assertEquals("3,1,5,2,1,4,abc,p", limits(new compensate("3, 1, 5, 2, 0, 4, A b C, p")));
    }

    @Test
    public void fewerThanEightFieldsOrANonNumericOrBlankNumberFieldLeaveEverythingEmpty() {
        // One bad or missing field clears all eight fields, not just the bad one.
        assertEquals("0,0,0,0,0,0,,", limits(new compensate("3, 1, 5, 2, 0, 4, abc")));
        assertEquals("0,0,0,0,0,0,,", limits(new compensate("x, 1, 5, 2, 0, 4, abc, p")));
        assertEquals("0,0,0,0,0,0,,", limits(new compensate("3, 1, 5,  , 0, 4, abc, p")));
        assertEquals("0,0,0,0,0,0,,", limits(new compensate("3, 1, 5, 2, x, 4, abc, p")));
        assertEquals("0,0,0,0,0,0,,", limits(new compensate("3, 1, 5, 2, 0, y, abc, p")));
        assertEquals("0,0,0,0,0,0,,", limits(new compensate("")));
    }
}
