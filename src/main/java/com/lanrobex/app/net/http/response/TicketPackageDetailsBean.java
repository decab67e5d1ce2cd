package com.lanrobex.app.net.http.response;

import java.io.Serializable;

/**
 * One line of a ticket package.
 */
public class TicketPackageDetailsBean implements Serializable {
}
