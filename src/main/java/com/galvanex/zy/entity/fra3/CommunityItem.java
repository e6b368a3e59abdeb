/*
 * Represents a community record mapped by Gson: numeric ids for the community, user, state, style
 * and template, the community name, a style code, and an apk file with its md5 string. It holds no
 * logic; only the name field has custom JSON mapping.
 */
package com.galvanex.zy.entity.fra3;

import com.google.gson.annotations.SerializedName;

public class CommunityItem
{
    private int id;
    private int community_id;
    private int uid;
    private int state;
    private int style_id;
    private int template_id;
    /**
     * Gson reads the name from the JSON key "name" or from "community_name", whichever appears; if
     * both appear, the one parsed last wins, and serialising always writes "name".
     */
    @SerializedName(
            value = "name",
            alternate = {"community_name"}
    )
    private String community_name;
    private String apk_file;
    private String apk_md5;
    private String style_code;

    /**
     * An explicit no-argument constructor lets Gson create instances through it instead of
     * bypassing construction.
     */
    public CommunityItem()
    {
    }

    public int getId()
    {
        return this.id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getUid()
    {
        return this.uid;
    }

    public void setUid(int uid)
    {
        this.uid = uid;
    }

    public int getState()
    {
        return this.state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public int getCommunity_id()
    {
        return this.community_id;
    }

    public void setCommunity_id(int community_id)
    {
        this.community_id = community_id;
    }

    public int getTemplate_id()
    {
        return this.template_id;
    }

    public void setTemplate_id(int template_id)
    {
        this.template_id = template_id;
    }

    public int getStyle_id()
    {
        return this.style_id;
    }

    public void setStyle_id(int style_id)
    {
        this.style_id = style_id;
    }

    public String getCommunity_name()
    {
        return this.community_name;
    }

    public void setCommunity_name(String community_name)
    {
        this.community_name = community_name;
    }

    public String getApk_file()
    {
        return this.apk_file;
    }

    public void setApk_file(String apk_file)
    {
        this.apk_file = apk_file;
    }

    public String getStyle_code()
    {
        return this.style_code;
    }

    public void setStyle_code(String style_code)
    {
        this.style_code = style_code;
    }

    public String getApk_md5()
    {
        return this.apk_md5;
    }

    public void setApk_md5(String apk_md5)
    {
        this.apk_md5 = apk_md5;
    }
}
