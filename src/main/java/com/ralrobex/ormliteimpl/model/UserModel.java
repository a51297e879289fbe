/*
 * ORMLite table row for a user account; ids is the database-generated key and the other four
 * columns are plain strings.
 */
package com.ralrobex.ormliteimpl.model;

import com.alibaba.j256.ormlite.field.DatabaseField;
import com.alibaba.j256.ormlite.table.DatabaseTable;

/**
 * 登录用户账号记录
 */
@DatabaseTable
public class UserModel {

    @DatabaseField(generatedId = true)
    public int ids;

    @DatabaseField
    public String userId;

    @DatabaseField
    public String userName;

    @DatabaseField
    public String phone;

    @DatabaseField
    public String headPhotoUrl;

    public UserModel() {
    }
}
