package com.lanrobex.app.net.http.response;

import java.io.Serializable;

/**
 * A goods item's full record, as GetGoodsByID returns it for the goods editor, which receives it
 * whole through its intent.
 */
public class GoodsByIdBean implements Serializable {
}
