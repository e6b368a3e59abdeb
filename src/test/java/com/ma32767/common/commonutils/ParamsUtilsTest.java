/*
 * Checks ParamsUtils.put on a plain map: text is stored as given, a number as its decimal text,
 * and an empty string or a null removes a key already present.
 */
package com.ma32767.common.commonutils;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ParamsUtilsTest {

    @Test
    public void emptyValuesRemoveTheKeyAndNumbersBecomeText() {
        Map<String, String> params = new HashMap<>();
        ParamsUtils.put(params, "name", "Li");
        ParamsUtils.put(params, "page", 5);
        assertEquals("Li", params.get("name"));
        assertEquals("5", params.get("page"));

        ParamsUtils.put(params, "name", "");
        ParamsUtils.put(params, "page", (Integer) null);
        assertFalse(params.containsKey("name"));
        assertFalse(params.containsKey("page"));
    }
}
