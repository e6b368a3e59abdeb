package com.galvanex.zy.entity.other;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * A country and its dialling code; the index bar sorts countries by name.
 */
public class CountryItem extends BaseIndexPinyinBean {
    private String name;
    private String int_code;

    public String getName() {
        return name;
    }

    public String getInt_code() {
        return int_code;
    }

    @Override
    public String getTarget() {
        return name;
    }
}
