/*
 * Holds a result with template and style ids, an is_inside int, a template code, a style colour
 * and a style code, plus a file and md5 pair for each platform. It has no annotations or logic,
 * only accessors, so any reflection-based mapper must match incoming keys to these exact
 * snake_case field names.
 */
package com.galvanex.zy.entity.fra3;

public class CutSchoolResult {
    private int template_id;
    private int style_id;
    /**
     * An int rather than a boolean; nothing here limits or interprets its values.
     */
    private int is_inside;
    private String template_code;
    private String style_color;

    /**
     * The apk and ios fields form parallel file-and-md5 pairs; the setters do not check that a
     * file and its md5 are set together.
     */
    private String apk_file;
    private String apk_md5;
    private String ios_file;
    private String ios_md5;
    private String style_code;

    public int getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(int template_id) {
        this.template_id = template_id;
    }

    public int getStyle_id() {
        return style_id;
    }

    public void setStyle_id(int style_id) {
        this.style_id = style_id;
    }

    public int getIs_inside() {
        return is_inside;
    }

    public void setIs_inside(int is_inside) {
        this.is_inside = is_inside;
    }

    public String getTemplate_code() {
        return template_code;
    }

    public void setTemplate_code(String template_code) {
        this.template_code = template_code;
    }

    public String getStyle_color() {
        return style_color;
    }

    public void setStyle_color(String style_color) {
        this.style_color = style_color;
    }

    public String getApk_file() {
        return apk_file;
    }

    public void setApk_file(String apk_file) {
        this.apk_file = apk_file;
    }

    public String getApk_md5() {
        return apk_md5;
    }

    public void setApk_md5(String apk_md5) {
        this.apk_md5 = apk_md5;
    }

    public String getStyle_code() {
        return style_code;
    }

    public void setStyle_code(String style_code) {
        this.style_code = style_code;
    }

    public String getIos_file() {
        return ios_file;
    }

    public void setIos_file(String ios_file) {
        this.ios_file = ios_file;
    }

    public String getIos_md5() {
        return ios_md5;
    }

    public void setIos_md5(String ios_md5) {
        this.ios_md5 = ios_md5;
    }
}
