/*
 * Checks LanguageUtil.translate on the cloud's Chinese notification sentences: under an English
 * locale each is rewritten in English, while under a Chinese locale the sentence is returned
 * unchanged.
 */
package com.evvilin.n.control.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageUtilTest {

    @Test
    public void englishLocaleTurnsEachCloudMessageIntoItsSentence() {
        // Switches the test's resource configuration to US English before translate runs.
        RuntimeEnvironment.setQualifiers("en-rUS");
        // Each pair is input and expected output; a trailing ! is dropped, and an unmatched
        // sentence only has the lock's device name replaced.
        String[][] cases = {
                {"您给 Li 共享了设备 指静脉智能锁", "You shared with Li the device FingerVeinLock"},
                {"Li 给您共享了设备 指静脉智能锁!", "Li shared the device FingerVeinLock with you"},
                {"Li 接受了您的共享", "Li accepted your share"},
                {"您接受了 Li 的共享", "You accepted the share from Li"},
                {"Li 拒绝了您的共享", "Li declined your share"},
                {"您拒绝了 Li 的共享", "You declined the share from Li"},
                {"您取消给 Li 共享设备 Door", "You stopped sharing with Li the device Door"},
                {"Li 取消给您共享设备 Door", "Li stopped sharing the device Door with you"},
                {"您取消了设备共享", "You cancelled the device share"},
                {"您解绑了 Li 的设备 Door", "You unbound Li's device Door"},
                {"Li 解绑了您的设备 Door", "Li unbound your device Door"},
                {"Li 将您设置为设备 Door 的拥有者", "Li made you the owner of the device Door"},
                {"设备 指静脉智能锁 已上线", "设备 FingerVeinLock 已上线"},
        };
        for (String[] c : cases) {
            assertEquals(c[1], LanguageUtil.translate(c[0]));
        }
    }

    @Test
    public void chineseLocaleKeepsTheMessage() {
        RuntimeEnvironment.setQualifiers("zh-rCN");
        // The same sentence as an English case above, kept as is.
        assertEquals("Li 给您共享了设备 指静脉智能锁", LanguageUtil.translate("Li 给您共享了设备 指静脉智能锁"));
    }
}
