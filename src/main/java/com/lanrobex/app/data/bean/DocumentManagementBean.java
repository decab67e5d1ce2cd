package com.lanrobex.app.data.bean;

import java.io.Serializable;

/**
 * A row of the document management list.
 */
public class DocumentManagementBean implements Serializable {
    private String Name = "";

    public void setName(String name) { Name = name; }
}
