/*
 * Holds a tag's description text and an integer type as plain mutable fields; setters store values
 * unchecked, and the fields start as null and 0.
 */
package com.brirevan.baidu.map.navi.view.flow;

public class TagInfoBean
{
    //标签描述
    private String mTagDesc;

    //标签图片显示
    private int mTagType;

    public String getTagDesc()
    {
        return mTagDesc;
    }

    public void setTagDesc(String desc)
    {
        this.mTagDesc = desc;
    }

    public int getTagType()
    {
        return mTagType;
    }

    public void setTagType(int type)
    {
        this.mTagType = type;
    }
}
