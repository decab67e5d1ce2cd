package com.lanrobex.app.net.http.response;

import java.io.Serializable;

/**
 * A goods line as the goods screens and the cart show it.
 */
public class ShowGoodsBean implements Serializable {
}
