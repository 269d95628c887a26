/*
 * Pins the default time zone to UTC around each test, because TimeUtils formats in the default
 * zone, and restores it afterwards.
 */
package com.prinero.mobile;

import static org.junit.Assert.assertEquals;

import com.prinero.mobile.utils.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.TimeZone;

public class TimeUtilsTest {
    TimeZone zone;

    @Before
    public void utc() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void secondsAreFormattedAndBadTextIsTheEpoch() {
        // 1420070400 s is 2015-01-01 00:00 UTC; text that cannot be parsed counts as 0, which
        // formats as 1970.
        assertEquals("2015-01-01", TimeUtils.converter(1420070400L, "yyyy-MM-dd"));
        assertEquals("2015", TimeUtils.converter("1420070400", "yyyy"));
        assertEquals("1970", TimeUtils.converter("not a time", "yyyy"));
    }

    @Test
    public void agesRoundUpToMinutesHoursThenDaysThenTheDate() {
        long now = System.currentTimeMillis() / 1000;
        // Ages round up: 61 s gives 2 minutes and 3540 s (59 minutes) gives 1 hour.
        assertEquals("2分钟前", TimeUtils.converter(now - 61));
        assertEquals("1小时前", TimeUtils.converter(now - 3540));
        assertEquals("昨天", TimeUtils.converter(now - 24 * 3600));
        assertEquals("前天", TimeUtils.converter(String.valueOf(now - 48 * 3600)));
        assertEquals("2015-01-01", TimeUtils.converter(1420070400L));
    }
}
