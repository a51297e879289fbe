package com.ralrobex.livedate.bean;

import java.io.Serializable;

public class HomeFollowDyDataEevent implements Serializable {
}
