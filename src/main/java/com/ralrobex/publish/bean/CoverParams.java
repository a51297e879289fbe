/*
 * Carries the metadata of one stored picture as public, mutable fields (identifiers, location,
 * description and integer size and layout values), plus a text form that lists every field.
 */
package com.ralrobex.publish.bean;

public class CoverParams {

    public String id;
    public String ossPictureId;
    public String url;
    public String bucket;
    public String description;
    public int type;
    public int weight;
    public int height;
    public int size;
    public int landscape;
    public int format;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one prints as 'null'; integer
        // fields appear without quotes.
        return "CoverParams{" +
                "id='" + id + '\'' +
                ", ossPictureId='" + ossPictureId + '\'' +
                ", url='" + url + '\'' +
                ", bucket='" + bucket + '\'' +
                ", description='" + description + '\'' +
                ", type=" + type +
                ", weight=" + weight +
                ", height=" + height +
                ", size=" + size +
                ", landscape=" + landscape +
                ", format=" + format +
                '}';
    }
}
