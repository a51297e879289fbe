package com.ralrobex.entity.response;

import java.io.Serializable;

public class AppAgreementBean implements Serializable {
}
