package com.nake.modulebase.common;

/**
 * Values shared by the modules of the app.
 */
public class Constant {
    /** The setting that holds the server's address, e.g. http://127.0.0.1:8080/ */
    public static final String SERVER_ADDR = "server_addr";
    public static final String DEFAULT_SERVER_ADDR = "https://api.shopvendor.example/";
    /** The API version the requests name. */
    public static final String APIVersionNumber = "1.0";
    /** How often the push alias may still be set again after a log out. */
    public static int ALIAS_RESET_TIMES = 3;
    /** Whether goods may be sold beyond their stock (the shop's setting; off until set). */
    public static boolean isAallowNegativeInventory = false;
    /** Whether all flavours of a goods share its stock and selected count (the shop's setting; off until set). */
    public static boolean hasFlavorGoodConsume = false;

    /** Soft modules the company has, set at login by applySoftModules: advance payment (deposits), */
    public static boolean hasAdvancepaymentSoft;
    /** the given-money account that balance payments may draw on, */
    public static boolean hasGivenAccountSoft;
    /** and separate oil accounts (petrol, diesel, natural gas). */
    public static boolean hasOilMultyAccountSoft;

    /** Whether the company has the plate number module (car.plate.identify), set at login. */
    public static boolean hasLicensePlateNumberIdentify;

    /** Sets the module switches above from the login's soft module keys (JSON text). */
    public static void applySoftModules(String softModuleJson) {
        String modules = softModuleJson == null ? "" : softModuleJson;
        hasAdvancepaymentSoft = modules.contains("\"consume.advance.payment\"");
        hasGivenAccountSoft = modules.contains("\"member.given.account\"");
        hasOilMultyAccountSoft = modules.contains("\"oils.multy.account\"");
        hasLicensePlateNumberIdentify = modules.contains("\"car.plate.identify\"");
    }
}
