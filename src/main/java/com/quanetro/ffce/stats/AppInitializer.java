/*
 * Reports analytics events for the authentication and certification screens through the inherited
 * StatReporter.report. Each method sends one fixed event key and takes no arguments. init and
 * initialize are page-view events, not setup steps, so each call passes its key to report again.
 * Keys ending in _SW are shows and keys ending in _CLK are clicks.
 */
package com.quanetro.ffce.stats;

/**
 * Events of the authentication/certification screens: the page shows and the clicks on each
 * certification entry.
 */
public class AppInitializer extends StatReporter {

    /**
     * The authentication page is shown.
     */
    public static void init() {
        report("FFZS_APP_FFANGIP_AUTHENTICATE_SHOW_SW");
    }

    /**
     * The administrator profile page is shown.
     */
    public static void initialize() {
        report("FFZS_APP_FFANGIP_PROFILEADMIN_SHOW_SW");
    }

    /**
     * Brand and project entries each have four click events (plain, proxy, member and my), while
     * company has only the plain and my events.
     */
    public static void onCertifyBrandClick() {
        report("FFZS_APP_FFANGIP_CERTIFY_BRAND_CLK");
    }

    public static void onCertifyBrandProxyClick() {
        report("FFZS_APP_FFANGIP_CERTIFY_BRANDPROXY_CLK");
    }

    public static void onCertifyBrandMemberClick() {
        report("FFZS_APP_FFANGIP_CERTIFY_BRANDMEMBER_CLK");
    }

    public static void onMyCertifyBrandClick() {
        report("FFZS_APP_FFANGIP_CERTIFY_MYBRAND_CLK");
    }

    public static void onCertifyProjectClick() {
        report("FFZS_APP_FFANGIP_CERTIFY_PROJECT_CLK");
    }

    public static void onCertifyProjectProxyClick() {
        report("FFZS_APP_FFANGIP_CERTIFY_PROJECTPROXY_CLK");
    }

    public static void onCertifyProjectMemberClick() {
        report("FFZS_APP_FFANGIP_CERTIFY_PROJECTMEMBER_CLK");
    }

    public static void onMyCertifyProjectClick() {
        report("FFZS_APP_FFANGIP_CERTIFY_MYPROJECT_CLK");
    }

    public static void onCertifyCompanyClick() {
        report("FFZS_APP_FFANGIP_CERTIFY_COMPANY_CLK");
    }

    public static void onMyCertifyCompanyClick() {
        report("FFZS_APP_FFANGIP_CERTIFY_MYCOMPANY_CLK");
    }
}
