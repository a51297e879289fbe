package com.ralrobex.entity.response;

import java.io.Serializable;

public class AppointmentStatusBean implements Serializable {
    public boolean subscribe;
}
