package com.mcxtzhang.indexlib.IndexBar.bean;

/**
 * Stand-in for SuspensionIndexBar: an indexed list item. Its index tag comes from getTarget():
 * with no pinyin library here, it is the first character upper-cased if that is a Latin letter,
 * otherwise "#". Items that need no pinyin keep the tag they were given.
 */
public abstract class BaseIndexPinyinBean {
    private String baseIndexTag;

    public abstract String getTarget();

    public boolean isNeedToPinyin() {
        return true;
    }

    public boolean isShowSuspension() {
        return true;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    public String getBaseIndexTag() {
        if (!isNeedToPinyin()) return baseIndexTag;
        String target = getTarget();
        char first = target == null || target.isEmpty() ? '#' : Character.toUpperCase(target.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
