/*
 * Describes one interest tag by an int id, a name and a picture address, with an int choose field.
 */
package com.ralrobex.entity.custom.interest;

import java.io.Serializable;

public class InterestTagBean implements Serializable {
    /**
     * No range check on choose; it reads 0 until set, and this class gives no meaning to its
     * values.
     */
    private int choose;
    private int id;
    private String name;
    private String pic;

    public int getChoose() {
        return choose;
    }

    public void setChoose(int choose) {
        this.choose = choose;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
