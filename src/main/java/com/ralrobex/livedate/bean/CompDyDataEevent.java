package com.ralrobex.livedate.bean;

import java.io.Serializable;

public class CompDyDataEevent implements Serializable {
}
