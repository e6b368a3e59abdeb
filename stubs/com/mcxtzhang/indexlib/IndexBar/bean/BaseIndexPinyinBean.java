package com.mcxtzhang.indexlib.IndexBar.bean;

/**
 * Stand-in for SuspensionIndexBar: an indexed list item. Its index tag comes from getTarget(): the
 * first character upper-cased (a Chinese one by the first letter of its pinyin, pinyin4j) if that
 * is a Latin letter, otherwise "#". Items that need no pinyin keep the tag they were given.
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
        char first = target == null || target.isEmpty() ? '#' : target.charAt(0);
        String[] pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(first);
        first = Character.toUpperCase(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : first);
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
