package com.lanrobex.app.net.http.response;

/**
 * The company account's security score and the page that explains it.
 */
public class SecuritySecondBean {
    private int CompGrade;
    private String AgentPCUrl = "";

    public int getCompGrade() { return CompGrade; }

    public String getAgentPCUrl() { return AgentPCUrl; }
}
