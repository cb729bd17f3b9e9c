package com.bradebex.assistant;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The sources use these resources as literal numbers: the build must give them those values. */
public class PinnedResourcesTest {
    @Test
    public void literalIdsMatchTheGeneratedR() {
        assertEquals(2131427468, R.layout.fragment_make_money);
        assertEquals(2131427662, com.qq.e.R.layout.notify_expanded_layout);
        assertEquals(2131427663, com.qq.e.R.layout.notify_simple_layout);
        assertEquals(2131232232, com.qq.e.R.id.expanded_notify_title);
        assertEquals(2131232221, com.qq.e.R.id.expanded_notify_content);
        assertEquals(2131231129, com.qq.e.R.id.expanded_notify_icon);
        assertEquals(2131231000, com.qq.e.R.id.simple_notify_time);
        assertEquals(2131230999, com.qq.e.R.id.simple_notify_title);
        assertEquals(2131230998, com.qq.e.R.id.simple_notify_icon);
        assertEquals(2131492955, R.mipmap.ic_gift);
        assertEquals(2131624011, com.bradebex.baselib.R.string.jin_dou);
        assertEquals(com.yilan.sdk.ui.R.layout.fragment_make_money, R.layout.fragment_make_money);
    }
}
